/*
 * Shows the text file list. It fills the shared list layout from the view model's txtFlow, passes
 * the scroll direction to the view model's callbacks and reloads files on a pull to refresh. Two
 * collector objects read the flows and write back into this fragment's binding.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import ui.scroll.ScrollListener
import com.obrino.slideshow.viewer.powerpointofficereader.R
import kotlinx.coroutines.launch
import ui.binding.FileListFragmentBinding

class SlideFileFragment : BaseFileSlideFragment<FileListFragmentBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): FileListFragmentBinding {
        return FileListFragmentBinding.inflate(inflater)
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pptFlow.collect(SlideListCollector(this@SlideFileFragment))
        }

        binding()!!.recyclerV.adapter = adapter
        binding()!!.recyclerV.itemAnimator = SlideItemAnimator()
        // Scrolling up runs the pending callback and scrolling down runs the ad callback. Either
        // call is skipped while its callback is null.
        binding()!!.recyclerV.addOnScrollListener(object : ScrollListener() {
            override fun onScrollUp() {
                viewModel.pendingCallback?.invoke()
            }

            override fun onScrollDown() {
                viewModel.adCallback?.invoke()
            }

        })
        binding()!!.swipeLayout.setColorSchemeResources(R.color.orange, R.color.blue, R.color.green)
        // The layout shows the spinner on a pull by itself; it hides only when loadingFlow emits
        // false.
        binding()!!.swipeLayout.setOnRefreshListener {
            viewModel.loadAllFile()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadingFlow.collect(SlideRefreshCollector(this@SlideFileFragment))
        }
    }

}

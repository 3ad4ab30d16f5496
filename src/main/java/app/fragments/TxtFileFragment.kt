package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.listeners.ScrollListener
import com.obrino.slideshow.viewer.powerpointofficereader.R
import kotlinx.coroutines.launch
import ui.binding.FileListFragmentBinding

/**
 * Hosts the text file list and keeps it, its empty placeholder and its pull-to-refresh spinner in
 * step with the view model.
 */
class TxtFileFragment : BaseTextViewBindingFragment<FileListFragmentBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): FileListFragmentBinding {
        return FileListFragmentBinding.inflate(inflater)
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // updates views on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel().txtFiles().collect(TxtListCollector(this@TxtFileFragment))
        }
        binding()!!.recyclerView.adapter = fileAdapter()
        binding()!!.recyclerView.itemAnimator = TxtItemAnimator()
        binding()!!.recyclerView.addOnScrollListener(object : ScrollListener() {
            override fun onBottomReached() {
                // A null action means the view model has nothing to load at this edge.
                viewModel().bottomReachedAction()?.invoke()
            }

            override fun onTopReached() {
                viewModel().topReachedAction()?.invoke()
            }

        })
        binding()!!.swipeLayout.setColorSchemeResources(R.color.orange, R.color.blue, R.color.green)
        // The layout shows the spinner on a pull by itself; it hides only when refreshing() emits
        // false.
        binding()!!.swipeLayout.setOnRefreshListener {
            viewModel().refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel().refreshing().collect(TxtRefreshCollector(this@TxtFileFragment))
        }
    }
}

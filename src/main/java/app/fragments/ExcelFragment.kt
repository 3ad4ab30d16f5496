/*
 * Lists the view model's Excel files in a RecyclerView with pull-to-refresh. onInit starts two
 * coroutines: one feeds each emitted list to the adapter's differ and toggles the empty-state
 * view, the other mirrors loadingFlow onto the swipe spinner. A swipe calls loadAllFile, and its
 * results reach the screen only through those collectors. Scrolling up or down fires the view
 * model's optional pendingCallback or adCallback.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.binding.FileListFragmentBinding
import ui.scroll.ScrollListener

class ExcelFragment : BaseFileExcelFragment<FileListFragmentBinding>() {


    override fun inflateBinding(inflater: LayoutInflater): FileListFragmentBinding {
        return FileListFragmentBinding.inflate(inflater)
    }

    /**
     * Both collections use viewLifecycleOwner's scope, so they are cancelled when the view is
     * destroyed and never write to a stale binding. lifecycleScope runs on the main thread, so the
     * collectors can set views directly.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.excelFiles.collect(ListCollector(this@ExcelFragment))
        }


        binding.recyclerV.adapter = adapter
        binding.recyclerV.itemAnimator = ReusingItemAnimator()
        binding.recyclerV.addOnScrollListener(object : ScrollListener() {
            override fun onScrollUp() {
                viewModel.pendingCallback?.invoke()
            }

            override fun onScrollDown() {
                viewModel.adCallback?.invoke()
            }
        })
        binding.swipeLayout.setColorSchemeResources(R.color.orange, R.color.blue, R.color.green)
        binding.swipeLayout.setOnRefreshListener {
            refreshData()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadingFlow.collect(RefreshCollector(this@ExcelFragment))
        }
    }

    private class ListCollector(private val fragment: ExcelFragment) :
        FlowCollector<List<Excel>> {
        override suspend fun emit(value: List<Excel>) {
            submitFiles(value)
        }

        fun submitFiles(files: List<Excel>) = with(fragment.binding) {

            // An empty list shows scNoFile and is still passed to the differ, so old rows are
            // cleared instead of staying behind the message.
            if (files.isEmpty()) {
                scNoFile.visibility = View.VISIBLE
            } else scNoFile.visibility = View.GONE
            fragment.adapter.differ.submitList(files)
        }
    }

    private fun refreshData() {
        viewModel.loadAllFile()
    }

    /**
     * Returning true lets RecyclerView rebind the existing holder for a change animation, instead
     * of creating a second holder to crossfade with.
     */
    private class ReusingItemAnimator : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }


    private class RefreshCollector(private val fragment: ExcelFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateRefreshing(value)
        }

        /**
         * The spinner follows only loadingFlow; the refresh listener never turns it off itself.
         */
        fun updateRefreshing(refreshing: Boolean) = with(fragment.binding) {
            swipeLayout.isRefreshing = refreshing
        }
    }

}

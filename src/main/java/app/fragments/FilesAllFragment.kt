/*
 * Shows all files in a RecyclerView with pull-to-refresh by wiring view-model flows to the views.
 * onInit dereferences binding with !!, so it needs the binding already inflated. Two coroutines
 * tied to the view lifecycle collect the file list and the loading flag, then push them to
 * updateList and updateRefreshing. A refresh gesture calls loadAllFile, and scroll direction fires
 * optional view-model callbacks.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.scroll.ScrollListener
import ui.binding.FileListFragmentBinding

class FilesAllFragment : BaseFileAllFragment<FileListFragmentBinding>() {

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled with the view lifecycle. Each emitted list replaces the
            // displayed one.
            viewModel.allFilesFlow.collect(FileListCollector(this@FilesAllFragment))
        }

        binding!!.recyclerV.adapter = adapter
        binding!!.recyclerV.itemAnimator = ReuseItemAnimator()
        // An upward scroll runs pendingCallback and a downward scroll runs adCallback; a null
        // callback is skipped by the safe call.
        binding!!.recyclerV.addOnScrollListener(object : ScrollListener() {
            override fun onScrollUp() {
                viewModel.pendingCallback?.invoke()
            }

            override fun onScrollDown() {
                viewModel.adCallback?.invoke()
            }
        })

        binding!!.swipeLayout.setColorSchemeResources(R.color.orange,R.color.blue,R.color.green)
        binding!!.swipeLayout.setOnRefreshListener { onRefresh() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The refresh spinner follows loadingFlow rather than the gesture, so it stays visible
            // until the view model emits false.
            viewModel.loadingFlow.collect(RefreshStateCollector(this@FilesAllFragment))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FileListFragmentBinding {
        return FileListFragmentBinding.inflate(inflater)
    }


    private class FileListCollector(private val fragment: FilesAllFragment) :
        FlowCollector<List<FileType>> {
        override suspend fun emit(value: List<FileType>) = fragment.updateList(value)
    }

    // 总是复用已更新的ViewHolder
    private class ReuseItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true makes change animations rebind the existing holder instead of making a
         * second one for a cross-fade.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }

    private fun onRefresh() = viewModel.loadAllFile()

    private class RefreshStateCollector(private val fragment: FilesAllFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = fragment.updateRefreshing(value)
    }

    private fun updateList(list: List<FileType>) {
        // An empty list shows the scNoFile placeholder. Any other list hides it with GONE.
        binding!!.scNoFile.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // The differ compares the new list with the current one and dispatches only the changed
        // rows.
        adapter.differ.submitList(list)
    }

    private fun updateRefreshing(refreshing: Boolean) {
        binding!!.swipeLayout.isRefreshing = refreshing
    }

}

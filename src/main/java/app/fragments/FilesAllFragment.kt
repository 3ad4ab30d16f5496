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
import scroll.ScrollListener
import ui.binding.FileListFragmentBinding

class FilesAllFragment : BaseFileAllFragment<FileListFragmentBinding>() {

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // Tied to the view lifecycle, so collection stops when the view is destroyed and binding
        // is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fileList.collect(FileListCollector(this@FilesAllFragment))
        }

        binding!!.recyclerView.adapter = adapter
        // With true, a changed item animates in its existing ViewHolder instead of cross-fading to
        // a new one.
        binding!!.recyclerView.itemAnimator = ReuseItemAnimator()
        binding!!.recyclerView.addOnScrollListener(object : ScrollListener() {
            override fun onScrolledUp() {
                // Both callbacks are optional; scrolling does nothing when they are null.
                viewModel.scrollUpCallback?.invoke()
            }

            override fun onScrolledDown() {
                viewModel.scrollDownCallback?.invoke()
            }
        })

        binding!!.swipeLayout.setColorSchemeResources(R.color.orange,R.color.blue,R.color.green)
        binding!!.swipeLayout.setOnRefreshListener { onRefresh() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The spinner follows this flow, so it stops only when refreshing emits false.
            viewModel.refreshing.collect(RefreshStateCollector(this@FilesAllFragment))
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
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }

    private fun onRefresh() = viewModel.refresh()

    private class RefreshStateCollector(private val fragment: FilesAllFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = fragment.updateRefreshing(value)
    }

    private fun updateList(list: List<FileType>) {
        // The empty-state view shows only for an empty list.
        binding!!.noFileScroll.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter.differ.submitList(list)
    }

    private fun updateRefreshing(refreshing: Boolean) {
        binding!!.swipeLayout.isRefreshing = refreshing
    }

}

/*
 * Lists word files and keeps that list in step with the view model. The words from wordFlow go to
 * the adapter's differ and also switch the empty-state view. Pull-to-refresh calls loadAllFile,
 * while loadingFlow drives the spinner. Scroll direction fires optional callbacks held by the view
 * model. Both collectors run in viewLifecycleOwner's scope, so they stop when the view is
 * destroyed and never write to a stale binding.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.obrino.slideshow.viewer.powerpointofficereader.R
import kotlinx.coroutines.launch
import ui.binding.FileListFragmentBinding
import ui.scroll.ScrollListener

class WordFileFragment : BaseFileWordFragment<FileListFragmentBinding>() {

    override fun createBinding(inflater: LayoutInflater): FileListFragmentBinding =
        FileListFragmentBinding.inflate(inflater)

    override fun onInit(savedInstanceState: Bundle?) {
        // Base initialisation runs first, because the code below uses its adapter and viewModel.
        super.onInit(savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wordFlow.collect { files ->
                binding.scNoFile.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
                adapter.differ.submitList(files)
            }
        }

        binding.recyclerV.adapter = adapter
        binding.recyclerV.itemAnimator = ReusingItemAnimator()
        binding.recyclerV.addOnScrollListener(object : ScrollListener() {
            override fun onScrollUp() {
                // Null callbacks are skipped, so scrolling does nothing until the view model sets
                // one.
                viewModel.pendingCallback?.invoke()
            }

            override fun onScrollDown() {
                viewModel.adCallback?.invoke()
            }
        })
        binding.swipeLayout.setColorSchemeResources(R.color.orange, R.color.blue, R.color.green)
        // The spinner is not cleared here; it only stops when loadingFlow emits false.
        binding.swipeLayout.setOnRefreshListener { viewModel.loadAllFile() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadingFlow.collect { isRefreshing ->
                binding.swipeLayout.isRefreshing = isRefreshing
            }
        }
    }


    /**
     * Returning true lets DefaultItemAnimator animate a change on the existing ViewHolder instead
     * of creating a second one to cross-fade, so changed rows are rebound in place.
     */
    class ReusingItemAnimator : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

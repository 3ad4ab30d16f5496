/*
 * Lists Ppt search results in a RecyclerView fed by the view model's recentPptFlow. initViews
 * attaches the adapter and a custom animator, then collects the flow while the view exists. Each
 * emitted list passes through updateResults, which sets the empty-state text and visibility before
 * handing the list to the adapter's differ.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BaseFileListFragment
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import kotlinx.coroutines.launch
import ui.binding.FragmentSearchListBinding

class SearchSlideFragment :
    BaseFileListFragment<FragmentSearchListBinding>() {

    override fun createBinding(inflater: LayoutInflater) =
        FragmentSearchListBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.apply {
            adapter = this@SearchSlideFragment.adapter
            itemAnimator = SlideItemAnimator()
        }
        // The view's lifecycle scope cancels this collection when the view is destroyed, so no
        // update touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentPptFlow.collect { updateResults(it) }
        }
    }

    private fun updateResults(data: List<Ppt>) {
        // The message depends on the query, not the list: an empty query prompts for a search, and
        // anything else reports no file found.
        if (viewModel.searchText.isEmpty()) binding.tvEmpty.text =
            getString(R.string.search_your_file)
        else binding.tvEmpty.text = getString(R.string.file_not_found)
        binding.layoutEmpty.visibility = if (data.isNotEmpty()) View.GONE
        else View.VISIBLE
        adapter.differ.submitList(data)
    }

    class SlideItemAnimator : DefaultItemAnimator() {
        /**
         * Always reusing the holder keeps updated rows in place instead of animating a duplicate
         * over them.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

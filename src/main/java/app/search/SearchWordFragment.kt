/*
 * Lists Word search results in a RecyclerView fed by the view model's recentWordFlow. initViews
 * attaches the adapter and a custom animator, then collects the flow while the view exists. Each
 * emitted list passes through updateResults, which sets the empty-state text and visibility before
 * giving the list to the adapter's differ.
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
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import kotlinx.coroutines.launch
import ui.binding.FragmentSearchListBinding

class SearchWordFragment :
    BaseFileListFragment<FragmentSearchListBinding>() {

    override fun createBinding(inflater: LayoutInflater) =
        FragmentSearchListBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.apply {
            adapter = this@SearchWordFragment.adapter
            itemAnimator = WordItemAnimator()
        }
        // Bound to the view lifecycle, so this collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentWordFlow.collect { updateResults(it) }
        }
    }

    private fun updateResults(data: List<Word>) {
        // The text is chosen by the query: an empty query prompts for a search, and any other
        // query reports no file found.
        if (viewModel.searchText.isEmpty()) binding.tvEmpty.text =
            getString(R.string.search_your_file)
        else binding.tvEmpty.text = getString(R.string.file_not_found)
        binding.layoutEmpty.visibility = if (data.isNotEmpty()) View.GONE
        else View.VISIBLE
        adapter.differ.submitList(data)
    }

    class WordItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true lets updated items animate on their own holder instead of on a swapped
         * copy.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

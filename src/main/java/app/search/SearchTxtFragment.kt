/*
 * Lists Txt search results in a RecyclerView fed by the view model's recentTxtFlow. initViews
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
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import kotlinx.coroutines.launch
import ui.binding.FragmentSearchListBinding

class SearchTxtFragment :
    BaseFileListFragment<FragmentSearchListBinding>() {

    override fun createBinding(inflater: LayoutInflater) =
        FragmentSearchListBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.apply {
            adapter = this@SearchTxtFragment.adapter
            itemAnimator = TxtItemAnimator()
        }
        // Collecting in the view's lifecycle scope ends the loop when the view is torn down.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentTxtFlow.collect { updateResults(it) }
        }
    }

    private fun updateResults(data: List<Txt>) {
        // An empty query shows the search prompt, and a non-empty query with no results shows the
        // not-found text.
        if (viewModel.searchText.isEmpty()) binding.tvEmpty.text =
            getString(R.string.search_your_file)
        else binding.tvEmpty.text = getString(R.string.file_not_found)
        binding.layoutEmpty.visibility = if (data.isNotEmpty()) View.GONE
        else View.VISIBLE
        adapter.differ.submitList(data)
    }

    class TxtItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true makes change animations reuse the existing holder rather than
         * cross-fading a second copy.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

/*
 * Lists Pdf search results in a RecyclerView fed by the view model's recentPdfFlow. initViews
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
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import kotlinx.coroutines.launch
import ui.binding.FragmentSearchListBinding

class SearchPdfFragment :
    BaseFileListFragment<FragmentSearchListBinding>() {

    override fun createBinding(inflater: LayoutInflater) =
        FragmentSearchListBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.apply {
            adapter = this@SearchPdfFragment.adapter
            itemAnimator = PdfItemAnimator()
        }
        // Scoped to the view lifecycle, so collection stops when the view is destroyed even if the
        // fragment stays.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentPdfFlow.collect { updateResults(it) }
        }
    }

    private fun updateResults(data: List<Pdf>) {
        // A blank query shows the search prompt, and a non-blank query with no matches shows the
        // not-found text.
        if (viewModel.searchText.isEmpty()) binding.tvEmpty.text =
            getString(R.string.search_your_file)
        else binding.tvEmpty.text = getString(R.string.file_not_found)
        binding.layoutEmpty.visibility = if (data.isNotEmpty()) View.GONE
        else View.VISIBLE
        adapter.differ.submitList(data)
    }

    class PdfItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true makes change animations rebind the same holder rather than cross-fading a
         * copied one.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

/*
 * Lists recent spreadsheet files from the view model's Excel flow. On each emission it sets the
 * empty message by whether a search term exists, toggles the empty layout by list size, and
 * submits the list to the differ. For example, search text "abc" with no matches shows the
 * not-found message.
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
import kotlinx.coroutines.launch
import ui.binding.FragmentSearchListBinding

class ExcelFragment : BaseFileListFragment<FragmentSearchListBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): FragmentSearchListBinding {
        return FragmentSearchListBinding.inflate(inflater)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = NoChangeItemAnimator()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentExcelFlow
                .collect { files ->
                    binding.tvEmpty.text = if (viewModel.searchText.isEmpty()) {
                        getString(R.string.search_your_file)
                    } else {
                        getString(R.string.file_not_found)
                    }
                    // The message is set on every emission but is visible only when files is
                    // empty.
                    binding.layoutEmpty.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE

                    adapter.differ.submitList(files)
                }
        }
    }

    /**
     * Returning true makes change animations rebind the existing holder instead of cross-fading a
     * copy.
     */
    class NoChangeItemAnimator : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

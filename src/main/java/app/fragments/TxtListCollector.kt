/*
 * Pushes each emitted text file list into the fragment's adapter differ and shows or hides the
 * no-file placeholder.
 */
package app.fragments

import android.view.View
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import kotlinx.coroutines.flow.FlowCollector

class TxtListCollector(private val fragment: TxtFileFragment) : FlowCollector<List<Txt>> {

    override suspend fun emit(value: List<Txt>) {
        submitTexts(value)
    }

    private fun submitTexts(list: List<Txt>) {
        val binding = fragment.binding()!!
        // An empty list shows the placeholder and is still submitted, so stale rows are cleared.
        binding.scNoFile.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        fragment.adapter.differ.submitList(list)
    }
}

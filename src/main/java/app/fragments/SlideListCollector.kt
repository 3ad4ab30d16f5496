/*
 * Pushes each emitted slide list into the fragment's adapter differ and shows or hides the no-file
 * placeholder.
 */
package app.fragments

import android.view.View
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import kotlinx.coroutines.flow.FlowCollector

class SlideListCollector(private val fragment: SlideFileFragment) : FlowCollector<List<Ppt>> {

    override suspend fun emit(value: List<Ppt>) {
        submitSlides(value)
    }

    private fun submitSlides(list: List<Ppt>) {
        val binding = fragment.binding()!!
        // An empty list shows the placeholder and is still submitted, so stale rows are cleared.
        binding.scNoFile.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        fragment.adapter.differ.submitList(list)
    }
}

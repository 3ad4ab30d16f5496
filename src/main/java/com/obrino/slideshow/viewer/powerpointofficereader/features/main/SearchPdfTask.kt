/*
 * Filters a snapshot of the view model's current PDF list by file name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf

class SearchPdfTask(private val vm: MainVM, private val query: String) {
    suspend operator fun invoke(): List<Pdf> {
        val currentList = vm.pdfFiles.value
        // Names are lowercased and spaces removed ("My Doc" → "mydoc"), but the query is used as
        // given; an empty query matches nothing.
        return currentList.filter { file ->
            file.name.lowercase().replace(" ", "").contains(query) && query.isNotEmpty()
        }
    }
}

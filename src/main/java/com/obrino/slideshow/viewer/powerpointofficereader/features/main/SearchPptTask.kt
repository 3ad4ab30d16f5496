/*
 * Filters a snapshot of the view model's current PPT list by file name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt

class SearchPptTask(private val vm: MainVM, private val query: String) {
    suspend operator fun invoke(): List<Ppt> {
        val currentList = vm.pptFiles.value
        // Names are lowercased and spaces removed ("My Deck" → "mydeck"), but the query is used as
        // given; an empty query matches nothing.
        return currentList.filter { file ->
            file.name.lowercase().replace(" ", "").contains(query) && query.isNotEmpty()
        }
    }
}

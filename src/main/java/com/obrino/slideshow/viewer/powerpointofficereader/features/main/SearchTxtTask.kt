/*
 * Filters a snapshot of the view model's current text-file list by file name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt

class SearchTxtTask(private val vm: MainVM, private val query: String) {
    suspend operator fun invoke(): List<Txt> {
        val currentList = vm.txtFiles.value
        // Names are lowercased and spaces removed ("My Note" → "mynote"), but the query is used as
        // given; an empty query matches nothing.
        return currentList.filter { file ->
            file.name.lowercase().replace(" ", "").contains(query) && query.isNotEmpty()
        }
    }
}

/*
 * Filters a snapshot of the view model's current Word list by file name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import com.obrino.slideshow.viewer.powerpointofficereader.model.Word

class SearchWordTask(private val vm: MainVM, private val query: String) {
    suspend operator fun invoke(): List<Word> {
        val currentList = vm.wordFiles.value
        // Names are lowercased and spaces removed ("My File" → "myfile"), but the query is used as
        // given; an empty query matches nothing.
        return currentList.filter { file ->
            file.name.lowercase().replace(" ", "").contains(query) && query.isNotEmpty()
        }
    }
}

/*
 * Filters a snapshot of the view model's current Excel list by file name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel

class SearchExcelTask(private val vm: MainVM, private val query: String) {
    suspend operator fun invoke(): List<Excel> {
        val currentList = vm.excelFiles.value
        // Names are lowercased and spaces removed ("My Sheet" → "mysheet"), but the query is used
        // as given; an empty query matches nothing.
        return currentList.filter { file ->
            file.name.lowercase().replace(" ", "").contains(query) && query.isNotEmpty()
        }
    }
}

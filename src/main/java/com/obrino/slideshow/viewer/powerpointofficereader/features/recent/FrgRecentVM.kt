/*
 * Exposes the recent-files list as a StateFlow of FileType built from the rows FileDao stores. On
 * creation, a coroutine on the IO dispatcher collects getAllFiles for the life of viewModelScope.
 * Each emission prunes rows beyond the first 20, deletes rows whose paths no longer exist on disk,
 * and maps the remaining paths to typed file objects. UI code only reads files, and filesState is
 * written only by that collector.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.recent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.FileDao
import app.permission.isExcelFile
import app.permission.isPdfFile
import app.permission.isPptFile
import app.permission.isTxtFile
import app.permission.isWordFile
import app.permission.toExcelFile
import app.permission.toPdfFile
import app.permission.toPptFile
import app.permission.toTxtFile
import app.permission.toWordFile
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File

class FrgRecentVM(
    private val fileDao: FileDao,
) : ViewModel() {
    /**
     * Starts empty, so observers see an empty list until the first emission has been processed.
     */
    private val filesState = MutableStateFlow<List<FileType>>(emptyList())
    val files: StateFlow<List<FileType>> = filesState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Collect the stored file records
            fileDao.getAllFiles().collect { fileEntities ->
                // Keep at most 20 records; delete every record past the first 20
                if (fileEntities.size > 20) {
                    val entitiesToDelete = fileEntities.subList(20, fileEntities.size)
                    for (entity in entitiesToDelete) {
                        fileDao.deleteFile(entity)
                    }
                }

                // Parse and Update UI State
                val fileTypes = mutableListOf<FileType>()
                // Each emission replaces the whole list. A path that matches none of the five
                // checks is skipped but its row is kept, so the published list can be shorter than
                // 20 even when 20 rows exist.
                for (entity in fileEntities.take(20)) {
                    val file = File(entity.path)
                    if (!file.exists()) {
                        // Drop orphaned records
                        fileDao.deleteFile(entity)
                        continue
                    }
                    when {
                        // The checks run in this order and the first match wins.
                        file.isPptFile() -> fileTypes.add(file.toPptFile())
                        file.isPdfFile() -> fileTypes.add(file.toPdfFile())
                        file.isWordFile() -> fileTypes.add(file.toWordFile())
                        file.isExcelFile() -> fileTypes.add(file.toExcelFile())
                        file.isTxtFile() -> fileTypes.add(file.toTxtFile())
                    }
                }
                filesState.value = fileTypes
            }
        }
    }
}

/*
 * Loads sample file records of one type from the database on the IO dispatcher and hands them back
 * through callbacks, and keeps an ad manager for the screen. Queries run in viewModelScope, so
 * they are cancelled when the ViewModel is cleared.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.create_file

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.core.adslib.sdk.AdManager
import database.FileDao
import database.RecentFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateFileVM(private val fileDao: FileDao) : ViewModel() {
    var adManager: AdManager? = null
        private set

    fun getFileSampleNew(type: String, onDone: (RecentFileEntity) -> Unit) {
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                // Takes the first row only; an empty result throws here, so onDone is never
                // called.
                fileDao.getFilesByType(type)[0]
            }
            // Runs after withContext returns, back on the scope's main dispatcher, so the callback
            // may touch views.
            onDone(file)
        }
    }

    fun getListFileSample(type: String, onDone: (List<RecentFileEntity>) -> Unit) {
        viewModelScope.launch {
            val files = withContext(Dispatchers.IO) {
                fileDao.getFilesByType(type)
            }
            onDone(files)
        }
    }

    fun attachAdManager(adManager: AdManager) {
        this.adManager = adManager
        // The manager is stored before its popup starts loading.
        adManager.loadPopupHome("")
    }

    override fun onCleared() {
        // Drops the reference so the cleared ViewModel no longer holds the ad manager.
        adManager = null
        super.onCleared()
    }
}

package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.net.Uri
import app.events.AppPrefs
import app.events.FilePathResolver
import com.artifex.sonui.MainApp
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import com.obrino.slideshow.viewer.powerpointofficereader.model.ItemNative
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MainVM {

    /**
     * Each list is set only after its own search finishes, in a fixed order, so a slow PPT search
     * also delays publishing the other four results.
     */
    private suspend fun CoroutineScope.doSearch(keyWord: String) {
        // The query is trimmed, lowercased and stripped of spaces, so " My File" becomes "myfile".
        val query = keyWord.trim().lowercase().replace(" ", "")
        val pptDeferred = async { searchPptTask(query) }
        val pdfDeferred = async { searchPdfTask(query) }
        val wordDeferred = async { searchWordTask(query) }
        val excelDeferred = async { searchExcelTask(query) }
        val txtDeferred = async { searchTxtTask(query) }


        recentPpts.value = pptDeferred.await()
        recentPdfs.value = pdfDeferred.await()
        recentWords.value = wordDeferred.await()
        recentExcels.value = excelDeferred.await()
        recentTxts.value = txtDeferred.await()
    }

    /**
     * An unresolvable Uri reports a null path with an empty type. Otherwise the path is added to
     * recent files before the callback. onResult always runs on the main dispatcher.
     */
    suspend fun getFilePath(uri: Uri, onResult: (filePath: String?, mimeTypes: String) -> Unit) {

        val filePath = FilePathResolver.resolvePath(MainApp.getAppInstance(), uri)
        if (filePath == null) {
            withContext(Dispatchers.Main) {
                onResult(null, "")
            }
            return
        } else {
            addRecentFile(filePath)
            // This takes the text between the first "/" and the first "."; for "/docs/a.pdf" that
            // is "docs/a".
            val mimeTypes = filePath.substring(filePath.indexOf("/") + 1, filePath.indexOf("."))
            withContext(Dispatchers.Main) {
                onResult(filePath, mimeTypes)
            }
        }


    }

    private suspend fun listAllFile(
        ppList: List<Ppt>,
        pdfList: List<Pdf>,
        wordList: List<Word>,
        excelList: List<Excel>,
        txtList: List<Txt>,
    ): List<FileType> {
        val listFileSort: MutableList<FileType> = mutableListOf()
        listFileSort.addAll(ppList)
        listFileSort.addAll(pdfList)
        listFileSort.addAll(wordList)
        listFileSort.addAll(excelList)
        listFileSort.addAll(txtList)
        // Largest size comes first, and the ad slots below follow this final order.
        val listFileSortByTime = listFileSort.sortedByDescending { it.size }
        var listAllFile = listFileSortByTime
        // Nếu gọi quảng cáo mới đưa bản native vào ds
        if (AppPrefs.isItemNativeShown()) {
            val list: MutableList<FileType> = listAllFile.toMutableList()
            val sizeFile = listAllFile.size
            // each earlier insertion shifts later positions by one
            (0..sizeFile / 7).forEachIndexed { itemNativePlus, i ->
                if (itemNativePlus != 0) {
                    // Range index and value are equal, so index is 8 * i. Ads land at 8, 16, 24
                    // and so on, with seven files between them and none at the top.
                    val index = i * 7 + itemNativePlus
                    // The list holds sizeFile + i - 1 items here, so this keeps the insert in
                    // bounds. With 28 files, ads go in at 8, 16 and 24, and 32 is skipped, giving
                    // 31 items. An empty list gets no ads.
                    if (index < itemNativePlus + sizeFile) {
                        list.add(
                            index,
                            ItemNative(
                                adsId = index.toString(),
                                index = index,
                                title = index.toString(),
                                subTitle = index.toString()
                            )
                        )
                    }
                }
            }
            listAllFile = list
        }
        return listAllFile
    }

    /**
     * This uses the same merge, size ordering and ad layout as listAllFile.
     */
    private suspend fun listSearchAllFile(
        ppList: List<Ppt>,
        pdfList: List<Pdf>,
        wordList: List<Word>,
        excelList: List<Excel>,
        txtList: List<Txt>,
    ): List<FileType> {
        val listFileSort: MutableList<FileType> = mutableListOf()
        listFileSort.addAll(ppList)
        listFileSort.addAll(pdfList)
        listFileSort.addAll(wordList)
        listFileSort.addAll(excelList)
        listFileSort.addAll(txtList)

        val listFileSortByTime = listFileSort.sortedByDescending { it.size }
        var listAllFile = listFileSortByTime
        // Nếu gọi quảng cáo mới đưa bản native vào ds
        if (AppPrefs.isItemNativeShown()) {
            val list: MutableList<FileType> = listAllFile.toMutableList()
            val sizeFile = listAllFile.size
            // each earlier insertion shifts later positions by one
            (0..sizeFile / 7).forEachIndexed { itemNativePlus, i ->
                if (itemNativePlus != 0) {
                    val index = i * 7 + itemNativePlus
                    if (index < itemNativePlus + sizeFile) {
                        list.add(
                            index,
                            ItemNative(
                                adsId = index.toString(),
                                index = index,
                                title = index.toString(),
                                subTitle = index.toString()
                            )
                        )
                    }
                }
            }
            listAllFile = list
        }
        return listAllFile
    }

}

/*
 * Holds the document lists the main screens show, with one MutableStateFlow per type (Ppt, Pdf,
 * Word, Excel, Txt), filled by loadAllFile from a MediaStore query and exposed read-only through
 * stateIn. allFilesFlow merges the five lists through listAllFile. A second set of recent lists
 * holds filtered copies, which searchFiles, deleteFile and doRename rewrite and recentFilesFlow
 * joins. Deleting and renaming change the file on disk, its FileDao row and, when it matches, the
 * path held by filePathFlow, then patch the affected lists in place instead of rescanning. Work
 * runs in viewModelScope on Dispatchers.IO, and callbacks are posted on Dispatchers.Main.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission.filePathFlow
import app.permission.isExcelFile
import app.permission.isPdfFile
import app.permission.isPptFile
import app.permission.isTxtFile
import app.permission.isWordFile
import app.permission.scanMediaFile
import app.permission.setFilePathOnGoingNotification
import app.permission.toExcelFile
import app.permission.toPdfFile
import app.permission.toPptFile
import app.permission.toTxtFile
import app.permission.toWordFile
import com.artifex.sonui.MainApp
import com.core.adslib.sdk.AdManager
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import database.FileDao
import database.FileEntity
import app.events.AppPrefs
import app.events.FilePathResolver
import com.obrino.slideshow.viewer.powerpointofficereader.model.ItemNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The FileDao comes from the caller and is only used from IO coroutines here, for rows keyed by
 * file path.
 */
class MainVM(
    private val fileDao: FileDao,
) : ViewModel() {
    /**
     * Set only through attachAdManager and cleared in onCleared, so it is null before attachment
     * and after the ViewModel ends.
     */
    var adManager: AdManager? = null
        private set
    var adCallback: (() -> Unit)? = null
    var pendingCallback: (() -> Unit)? = null

    /**
     * Master list per type: loadAllFile replaces it whole, changeStoragePath prepends to it, and
     * deleteFile and doRename patch single entries. The other four types follow the same pattern.
     */
    internal val pptFiles = MutableStateFlow(listOf<Ppt>())
    /**
     * Mirrors pptFiles while collected; WhileSubscribed stops following it when the last collector
     * leaves, and the last value is kept.
     */
    val pptFlow = pptFiles.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    internal val pdfFiles = MutableStateFlow(listOf<Pdf>())
    val pdfFlow = pdfFiles.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    internal val wordFiles = MutableStateFlow(listOf<Word>())
    val wordFlow = wordFiles.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    internal val excelFiles = MutableStateFlow(listOf<Excel>())
    val excelFlow = excelFiles.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    internal val txtFiles = MutableStateFlow(listOf<Txt>())
    val txtFlow = txtFiles.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * True from the start of loadAllFile until its coroutine ends, whether the scan finished or
     * failed.
     */
    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    /**
     * The All list: every type joined and ordered by listAllFile, with its native-ad rows when
     * AppPrefs allow them.
     */
    val allFilesFlow: StateFlow<List<FileType>> = combine(
        pptFiles,
        pdfFiles,
        wordFiles,
        excelFiles,
        txtFiles,
    ) { ppts, pdfs, words, excels, txts ->
        listAllFile(ppts, pdfs, words, excels, txts)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * Starts from pptFiles' value at construction, which is the empty list, so it stays empty
     * until searchFiles, doSearch or deleteFile fill it; doRename only rewrites entries already in
     * it.
     */
    private val recentPpts = MutableStateFlow(pptFiles.value)
    val recentPptFlow = recentPpts.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), pptFiles.value)

    private val recentPdfs = MutableStateFlow(pdfFiles.value)
    val recentPdfFlow = recentPdfs.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), pdfFiles.value)

    private val recentWords = MutableStateFlow(wordFiles.value)
    val recentWordFlow = recentWords.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), wordFiles.value)

    private val recentExcels = MutableStateFlow(excelFiles.value)
    val recentExcelFlow = recentExcels.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), excelFiles.value)

    private val recentTxts = MutableStateFlow(txtFiles.value)
    val recentTxtFlow = recentTxts.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), txtFiles.value)

    /**
     * Joins the five filtered lists in type order, with no sorting and no ad rows, unlike
     * allFilesFlow.
     */
    val recentFilesFlow: StateFlow<List<FileType>> = combine(
        recentPpts,
        recentPdfs,
        recentWords,
        recentExcels,
        recentTxts,
    ) { ppts, pdfs, words, excels, txts ->
        ppts + pdfs + words + excels + txts
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * The last text passed to searchFiles; only that method sets it.
     */
    var searchText = ""
        private set
    /**
     * Holds the running search so that a new query cancels the previous one before it writes its
     * results.
     */
    private var searchJob: Job? = null
    /**
     * Rejects an empty name or one containing ':', '/' or '|'. It then rejects any exact,
     * case-sensitive match with a name in the same type's list; other types are not checked, so a
     * Pdf may share a Word's name.
     */
    fun checkNameAvailable(name: String, type: FileType): Boolean {
        if (name.isEmpty() || name.contains(":") || name.contains("/") || name.contains("|")) return false
        when (type) {
            is Ppt -> pptFiles.value.forEach { if (it.name == name) return false }
            is Pdf -> pdfFiles.value.forEach { if (it.name == name) return false }
            is Word -> wordFiles.value.forEach { if (it.name == name) return false }
            is Excel -> excelFiles.value.forEach { if (it.name == name) return false }
            is Txt -> txtFiles.value.forEach { if (it.name == name) return false }
        }
        return true
    }

    /**
     * Appends the extension that fits the file's current path, keeping old and new formats apart.
     * Name 'notes' with path '/d/a.doc' gives 'notes.doc', while '/d/a.docx' gives 'notes.docx'
     * because it does not end with '.doc'. Any other FileType gets an empty result.
     */
    fun formatFileName(name: String, type: FileType): String {
        return when (type) {
            is Ppt -> {
                if (type.path.endsWith(".ppt")) "$name.ppt"
                else "$name.pptx"
            }

            is Pdf -> "$name.pdf"
            is Word -> {
                if (type.path.endsWith(".doc")) "$name.doc"
                else "$name.docx"
            }

            is Excel -> {
                if (type.path.endsWith(".xls")) "$name.xls"
                else "$name.xlsx"
            }

            is Txt -> "$name.txt"
            else -> ""
        }
    }

    fun loadAllFile() {
        // Set before the launch so that observers see loading at once, not only after the
        // coroutine is scheduled.
        loadingState.update { true }
        viewModelScope.launch(Dispatchers.IO) {
            // Results gather in local lists and are published only at the end, so a failed scan
            // leaves the previous lists untouched.
            val tempPpt = arrayListOf<Ppt>()
            val tempPdf = arrayListOf<Pdf>()
            val tempWord = arrayListOf<Word>()
            val tempExcel = arrayListOf<Excel>()
            val tempTxt = arrayListOf<Txt>()
            try {
                // MediaStore.VOLUME_EXTERNAL exists from API 29 (Q), so older releases pass the
                // volume name as a plain string.
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Files.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                )
                else MediaStore.Files.getContentUri("external")
                val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
                // There is one MIME type per placeholder in whereClause, in the same order. '!!'
                // throws if MimeTypeMap has no entry for an extension, and the catch below turns
                // that into an aborted load.
                val selectionMimeType = arrayOf(
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx")!!,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")!!,
                )
                // Eight '=?' terms joined by 'or' match the eight selection arguments, so adding a
                // format means adding to both.
                val whereClause = MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? or " +
                        MediaStore.Files.FileColumns.MIME_TYPE + "=? "
                // Newest additions come first, and this order carries into each type list because
                // files are appended as they are read.
                val sortBy = MediaStore.MediaColumns.DATE_ADDED + " DESC"
                val cursor: Cursor? = MainApp.getAppInstance().contentResolver.query(
                    uri, projection, whereClause, selectionMimeType, sortBy
                )

                // When the cursor is null nothing is collected, and the five lists are later
                // replaced with empty ones.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val columnIndex =
                            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        val filePath = cursor.getString(columnIndex)
                        val file = File(filePath)
                        // File.length() is 0 both for empty files and for paths that no longer
                        // exist, so stale MediaStore rows are dropped here too.
                        if (file.length() == 0L) continue

                        // The first matching check decides the list; a file that matches none is
                        // skipped.
                        if (file.isPptFile()) {
                            tempPpt.add(file.toPptFile())
                        } else if (file.isPdfFile()) {
                            tempPdf.add(file.toPdfFile())
                        } else if (file.isWordFile()) {
                            tempWord.add(file.toWordFile())
                        } else if (file.isExcelFile()) {
                            tempExcel.add(file.toExcelFile())
                        } else if (file.isTxtFile()) {
                            tempTxt.add(file.toTxtFile())
                        }
                    }
                    cursor.close()
                }
            } catch (_: Exception) {
                loadingState.update { false }
                // Cancelling makes isActive false below, so partial results are not published.
                this.cancel()
            }

            // Also false when viewModelScope itself has been cancelled.
            if (isActive) {
                pptFiles.update { tempPpt }
                pdfFiles.update { tempPdf }
                wordFiles.update { tempWord }
                excelFiles.update { tempExcel }
                txtFiles.update { tempTxt }
            }
            loadingState.update { false }
        }
    }

    fun changeStoragePath(newPath: String) {
        // The media scan is requested first; the list update below does not wait for it.
        scanMediaFile(newPath)
        viewModelScope.launch(Dispatchers.IO) {
            // Put the file at the new path at the top of its list
            val file = File(newPath)
            // Only the first matching type gets the file; a path that matches no type changes
            // nothing.
            if (file.isPptFile()) {
                pptFiles.update { listOf(file.toPptFile()) + it }
            } else if (file.isPdfFile()) {
                pdfFiles.update { listOf(file.toPdfFile()) + it }
            } else if (file.isWordFile()) {
                wordFiles.update { listOf(file.toWordFile()) + it }
            } else if (file.isExcelFile()) {
                excelFiles.update { listOf(file.toExcelFile()) + it }
            } else if (file.isTxtFile()) {
                txtFiles.update { listOf(file.toTxtFile()) + it }
            }
        }
    }

    /**
     * Keeps the manager for later use and calls loadPopupHome on it straight away.
     */
    fun attachAdManager(adManager: AdManager) {
        this.adManager = adManager
        adManager.loadPopupHome("")
    }

    /**
     * Deleting any row for the path before inserting keeps one row per path and stores the
     * re-opened file as a fresh row.
     */
    fun addRecentFile(pathFile: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val existing = fileDao.getFileByPath(pathFile)
            if (existing != null) {
                fileDao.delete(existing)
            }
            fileDao.insert(FileEntity(path = pathFile))
        }
    }

    override fun onCleared() {
        // Drops the AdManager reference so the cleared ViewModel no longer holds it.
        this.adManager = null
        super.onCleared()
    }

    /**
     * Removes the file's DAO row, moves the notification off it when needed, drops it from its
     * type list and recent list, deletes it on disk, then calls onDone.
     */
    fun deleteFile(fileType: FileType, onDone: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            fileDao.getFileByPath(fileType.path)?.let {
                fileDao.delete(it)
            }

            // stateIn(this) suspends until filePathFlow has a value. If the notification shows the
            // deleted file, it moves to the first entry of allFilesFlow, or is cleared when that
            // list is empty.
            if (filePathFlow.stateIn(this).value == fileType.path) {
                val allFiles = allFilesFlow.stateIn(this).value
                if (allFiles.isEmpty()) {
                    setFilePathOnGoingNotification("")
                } else {
                    setFilePathOnGoingNotification(allFiles[0].path)
                }
            }

            // Every entry equal to fileType leaves the type list. The recent list is then rebuilt
            // from the updated type list, not from its own contents.
            if(fileType is Ppt) {
                pptFiles.update { oldV ->
                    oldV.filter { it !=  fileType }
                }
                recentPpts.update { oldV ->
                    pptFiles.value.filter { it !=  fileType }
                }
            } else if(fileType is Pdf) {
                pdfFiles.update { oldV ->
                    oldV.filter { it !=  fileType }
                }
                recentPdfs.update { oldV ->
                    pdfFiles.value.filter { it !=  fileType }
                }
            } else if(fileType is Word) {
                wordFiles.update { oldV ->
                    oldV.filter { it !=  fileType }
                }
                recentWords.update { oldV ->
                    wordFiles.value.filter { it !=  fileType }
                }
            } else if(fileType is Excel) {
                excelFiles.update { oldV ->
                    oldV.filter { it !=  fileType }
                }
                recentExcels.update { oldV ->
                    excelFiles.value.filter { it !=  fileType }
                }
            } else if(fileType is Txt) {
                txtFiles.update { oldV ->
                    oldV.filter { it !=  fileType }
                }
                recentTxts.update { oldV ->
                    txtFiles.value.filter { it !=  fileType }
                }
            }
            // The file on disk is deleted last, after the DAO row and the lists.
            File(fileType.path).delete()

            // onDone runs on the main thread after all the steps above.
            withContext(Dispatchers.Main) {
                onDone()
            }
        }
    }

    /**
     * Validates the name, builds the new path, updates the notification, renames on disk, rewrites
     * the DAO row and swaps the entry in both lists. onDone reports whether the name was accepted.
     */
    fun doRename(fileType: FileType, newName: String, onDone: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (checkNameAvailable(newName, fileType)) {
                // Keeps the directory with its trailing slash: '/sdcard/Docs/old.pptx' with new
                // name 'new' gives '/sdcard/Docs/new.pptx'. A path with no '/' gives an empty
                // prefix, because lastIndexOf returns -1.
                val path = fileType.path.substring(0, fileType.path.lastIndexOf("/") + 1)
                val newPath = path + formatFileName(newName, fileType)

                // The notification path is switched before the rename on disk.
                if (filePathFlow.stateIn(this).value == fileType.path) {
                    setFilePathOnGoingNotification(newPath)
                }
                File(fileType.path).renameTo(File(newPath))

                // copy changes only the path and keeps the row's other fields.
                fileDao.getFileByPath(fileType.path)?.let {
                    fileDao.update(it.copy(path = newPath))
                }
                val file = File(newPath)
                // Entries equal to the old fileType are replaced by ones built from the renamed
                // File in both the type list and the recent list, and they keep their positions.
                if(fileType is Ppt) {
                    pptFiles.update { oldV ->
                        oldV.map { if(it == fileType) file.toPptFile() else it }
                    }
                    recentPpts.update { oldV ->
                        oldV.map { if(it == fileType) file.toPptFile() else it }
                    }
                } else if(fileType is Pdf) {
                    pdfFiles.update { oldV ->
                        oldV.map { if(it == fileType) file.toPdfFile() else it }
                    }
                    recentPdfs.update { oldV ->
                        oldV.map { if(it == fileType) file.toPdfFile() else it }
                    }
                } else if(fileType is Word) {
                    wordFiles.update { oldV ->
                        oldV.map { if(it == fileType) file.toWordFile() else it }
                    }
                    recentWords.update { oldV ->
                        oldV.map { if(it == fileType) file.toWordFile() else it }
                    }
                } else if(fileType is Excel) {
                    excelFiles.update { oldV ->
                        oldV.map { if(it == fileType) file.toExcelFile() else it }
                    }
                    recentExcels.update { oldV ->
                        oldV.map { if(it == fileType) file.toExcelFile() else it }
                    }
                } else if(fileType is Txt) {
                    txtFiles.update { oldV ->
                        oldV.map { if(it == fileType) file.toTxtFile() else it }
                    }
                    recentTxts.update { oldV ->
                        oldV.map { if(it == fileType) file.toTxtFile() else it }
                    }
                }
                withContext(Dispatchers.Main) {
                    onDone(true)
                }
            } else {
                // A rejected name reports false without touching the disk, the DAO or the lists.
                withContext(Dispatchers.Main) {
                    onDone(false)
                }
            }
        }
    }

    /**
     * Filters every type list by the text into its recent list, cancelling any search still
     * running.
     */
    fun searchFiles(searchText: String) {
        this.searchText = searchText
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Each recent list becomes the matching subset of its type list. For example, 'rep'
            // matches the name 'Report', and an empty text matches every name because contains("")
            // is true.
            recentPpts.update { pptFiles.value.filter { it.name.contains(searchText, ignoreCase = true) } }
            recentPdfs.update { pdfFiles.value.filter { it.name.contains(searchText, ignoreCase = true) } }
            recentWords.update { wordFiles.value.filter { it.name.contains(searchText, ignoreCase = true) } }
            recentExcels.update { excelFiles.value.filter { it.name.contains(searchText, ignoreCase = true) } }
            recentTxts.update { txtFiles.value.filter { it.name.contains(searchText, ignoreCase = true) } }
        }
    }

    /**
     * Uses the local path the URI stands for (a file: path, or a content: URI's MediaStore path).
     * The content is neither read nor copied.
     */
    fun importFromUri(uriFile: Uri, onDone: (String, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // orEmpty turns an unresolved URI into an empty path, and onDone is still called with
            // it.
            val path = FilePathResolver.resolvePath(MainApp.getAppInstance(), uriFile).orEmpty()
            val name = File(path).name
            withContext(Dispatchers.Main) {
                onDone(name, path)
            }
        }
    }

    /**
     * Normalizes the keyword by trimming, lowercasing and removing spaces, so ' My Doc ' becomes
     * 'mydoc', then runs the five type searches in parallel with async.
     */
    private suspend fun CoroutineScope.doSearch(keyWord: String) {
        val query = keyWord.trim().lowercase().replace(" ", "")
        val pptDeferred = async { SearchPptTask(this@MainVM, query)() }
        val pdfDeferred = async { SearchPdfTask(this@MainVM, query)() }
        val wordDeferred = async { SearchWordTask(this@MainVM, query)() }
        val excelDeferred = async { SearchExcelTask(this@MainVM, query)() }
        val txtDeferred = async { SearchTxtTask(this@MainVM, query)() }


        // Results are awaited and stored in a fixed type order, so a later store waits for earlier
        // tasks even if its own task finished first.
        recentPpts.value = pptDeferred.await()
        recentPdfs.value = pdfDeferred.await()
        recentWords.value = wordDeferred.await()
        recentExcels.value = excelDeferred.await()
        recentTxts.value = txtDeferred.await()
    }

    /**
     * Resolves the path in the caller's context; the only dispatcher switch is for the callback.
     */
    suspend fun getFilePath(uri: Uri, onResult: (filePath: String?, extension: String) -> Unit) {

        val filePath = FilePathResolver.resolvePath(MainApp.getAppInstance(), uri)
        // An unresolved URI reports null with an empty extension and records nothing.
        if (filePath == null) {
            withContext(Dispatchers.Main) {
                onResult(null, "")
            }
            return
        } else {
            // addRecentFile starts its own IO coroutine and is not awaited, so onResult may run
            // before the row is stored.
            addRecentFile(filePath)
            // The file's extension: "pdf" for "/docs/a.pdf", "" for a name with no dot.
            val extension = File(filePath).extension
            withContext(Dispatchers.Main) {
                onResult(filePath, extension)
            }
        }


    }

    /**
     * Merges the five lists, sorts them, and inserts ItemNative rows when
     * AppPrefs.isItemNativeShown is set. With 15 files, range 0..2 gives slots 8 and 16; both 8 <
     * 16 and 16 < 17 hold, so the result has 17 rows, with eight files before the first ad and
     * seven between ads. With 7 files the only candidate slot is 8, which fails 8 < 8, so no ad is
     * added.
     */
    private suspend fun listAllFile(
        ppList: List<Ppt>,
        pdfList: List<Pdf>,
        wordList: List<Word>,
        excelList: List<Excel>,
        txtList: List<Txt>,
    ): List<FileType> {
        val listFileSort: MutableList<FileType> = mutableListOf()
        // sortedByDescending is stable, so this type order only breaks ties. A missing file's
        // lastModified is 0, so it sorts to the end.
        listFileSort.addAll(ppList)
        listFileSort.addAll(pdfList)
        listFileSort.addAll(wordList)
        listFileSort.addAll(excelList)
        listFileSort.addAll(txtList)
        // Newest first, and the ad slots below follow this final order.
        var listAllFile = listFileSort.sortedByDescending { File(it.path).lastModified() }
        // Nếu gọi quảng cáo mới đưa bản native vào ds
        if (AppPrefs.isItemNativeShown) {
            val list: MutableList<FileType> = listAllFile.toMutableList()
            val sizeFile = listAllFile.size
            // each earlier insertion shifts later positions by one
            (0..sizeFile / 7).forEachIndexed { itemNativePlus, i ->
                if (itemNativePlus != 0) {
                    // forEachIndexed passes the position and the value, which are equal here, so
                    // the k-th ad targets slot 8k. Position 0 is skipped, so no ad leads the list.
                    val index = i * 7 + itemNativePlus
                    // The bound equals the list's size at that point, so an ad can land at the
                    // very end but never past it.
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
     * This uses the same merge, time ordering and ad layout as listAllFile.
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

        var listAllFile = listFileSort.sortedByDescending { File(it.path).lastModified() }
        // Nếu gọi quảng cáo mới đưa bản native vào ds
        if (AppPrefs.isItemNativeShown) {
            // Ad ids come from positions in this search result, so they need not match those in
            // the All list.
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

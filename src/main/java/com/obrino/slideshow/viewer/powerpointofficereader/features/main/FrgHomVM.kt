/*
 * Starts a document scan through the injected launcher and moves a scanned PDF into the public
 * Documents folder. After the file moves, the saved path goes to the caller's callback and is then
 * broadcast as an app event.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.app.Activity
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.events.AppEvent
import app.events.EventApp
import app.events.ScannerLauncher

class FrgHomVM(
    private val mlKitCamera: ScannerLauncher
) : ViewModel() {

    /**
     * Resolved once when the view model is created, not on each save.
     */
    private val documentsPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath

    fun launchScanner(
        activity: Activity,
        requestCode: Int,
        scannerLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) = mlKitCamera.launchScanner(activity, requestCode, scannerLauncher, 1)

    fun saveNewPdfFile(
        pdf: GmsDocumentScanningResult.Pdf?,
        onDone: (String) -> Unit,
    ) {
        // The file work runs on the IO dispatcher, so onDone is also invoked on that background
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            // A null result, URI or path skips everything, and onDone is never called.
            pdf?.uri?.path?.let {
                // lưu vào thư mục Documents
                val newPath = "$documentsPath/${System.currentTimeMillis()}.pdf"
                val newFile = File(newPath)
                val originalFile = File(it)
                // Throws if the target already exists; a failure here skips the delete, the
                // callback and the event, so the original is removed only after a successful copy.
                originalFile.copyTo(newFile, overwrite = false)
                originalFile.delete()
                onDone(newPath)

                EventApp.sendSharedFlowEvent(AppEvent("EVENT_SAVE_NEW_FILE", newPath))
            }
        }
    }
}

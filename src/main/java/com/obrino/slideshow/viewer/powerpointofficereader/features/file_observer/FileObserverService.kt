/*
 * onCreate sets the running flag, watches the external files collection and its descendants, shows
 * the ongoing notification, and starts one IO coroutine that reads EventApp.uriFlow. onDestroy
 * undoes these steps in reverse order. Each URI from the flow is resolved to a path, and a file
 * that cannot be resolved is skipped.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.file_observer

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import app.events.EventApp
import app.events.FilePathResolver
import app.notification.FileChangeObserver
import app.notification.OngoingNotification
import app.permission.isExcelFile
import app.permission.isPdfFile
import app.permission.isPptFile
import app.permission.isTxtFile
import app.permission.isWordFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import notifier.NotifyHelper

/**
 * While it runs, MediaStore file changes go through FileChangeObserver to EventApp.uriFlow, and
 * the ongoing notification is shown (NotifyObserverWorker shows it when this is not running). A
 * new non-empty document of a listed type is named in a notification that opens it.
 */
class FileObserverService : Service() {
    /**
     * The handler is on the main looper, so the observer's callbacks run on the main thread.
     */
    private val observer = FileChangeObserver(Handler(Looper.getMainLooper()))
    /**
     * The collector runs on IO because it resolves paths and reads file lengths. SupervisorJob
     * keeps the scope alive if a child fails.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        // Volatile because isRunning can be called from other threads, such as the worker that
        // decides whether to show the notification.
        @Volatile
        private var running = false

        fun isRunning() = running
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        // Passing true means changes to any URI under the collection are also reported.
        contentResolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true, observer)
        OngoingNotification.getInstance().show()
        scope.launch {
            // The collect call keeps running until the scope is cancelled in onDestroy.
            EventApp.uriFlow.collect { uri ->
                val file = FilePathResolver.resolvePath(this@FileObserverService, uri)?.let(::File) ?: return@collect
                val listed = file.isPptFile() || file.isPdfFile() || file.isWordFile() || file.isExcelFile() || file.isTxtFile()
                // A zero-length file is skipped, as is any file not of a listed type.
                if (file.length() > 0 && listed) {
                    NotifyHelper.showNewFile(this@FileObserverService, file.path)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops the collector before the observer is removed and the flag is
        // cleared.
        scope.cancel()
        contentResolver.unregisterContentObserver(observer)
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

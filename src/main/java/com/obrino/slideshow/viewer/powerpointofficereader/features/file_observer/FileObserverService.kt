package com.obrino.slideshow.viewer.powerpointofficereader.features.file_observer

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import app.notification.FileChangeObserver
import app.notification.OngoingNotification

/**
 * While it runs, MediaStore file changes go through FileChangeObserver to EventApp.uriFlow, and
 * the ongoing notification is shown (NotifyObserverWorker shows it when this is not running).
 */
class FileObserverService : Service() {
    private val observer = FileChangeObserver(Handler(Looper.getMainLooper()))

    companion object {
        @Volatile
        private var running = false

        fun isRunning() = running
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        contentResolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true, observer)
        OngoingNotification.getInstance().show()
    }

    override fun onDestroy() {
        contentResolver.unregisterContentObserver(observer)
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

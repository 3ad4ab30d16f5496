/*
 * WorkManager job that shows the ongoing quick-access notification only when the file observer
 * service is not already running.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.notification.OngoingNotification
import com.obrino.slideshow.viewer.powerpointofficereader.features.file_observer.FileObserverService

class NotifyObserverWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // Any exception, including one from show(), ends the run as a failure, which
            // WorkManager does not retry.
            if (!FileObserverService.isRunning()) {
                OngoingNotification.getInstance().show()
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}

/*
 * WorkManager job that shows a notification through NotifyHelper and then schedules its next run.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import notifier.NotifyHelper

class NotifyWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            NotifyHelper.showNotification(applicationContext)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        } finally {
            NotifyHelper.scheduleNext(applicationContext)
        }
    }
}

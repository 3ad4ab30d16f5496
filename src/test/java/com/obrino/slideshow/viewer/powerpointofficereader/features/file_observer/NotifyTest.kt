package com.obrino.slideshow.viewer.powerpointofficereader.features.file_observer

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.events.EventApp
import com.android.providers.media.MediaProvider
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.MySplash
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.workmanager.NotifyWorker
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val docs = File(Environment.getExternalStorageDirectory(), "Documents").apply { mkdirs() }

    /** Idles the main looper until [get] gives a value (at most 5 s). */
    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out"); throw AssertionError()
    }

    private fun ongoingView(n: Notification) = n.contentView.apply(app, FrameLayout(app))

    @Test
    fun notifyWorkerPostsTheReminderAndEnqueuesTheNextRun() {
        val work = WorkManager.getInstance(app)
        val before = work.getWorkInfosForUniqueWork("NotifyWorker").get().map { it.id }
        val worker = NotifyWorker(app, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(),
            (work as WorkManagerImpl).workTaskExecutor, WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> error("unused") }, { _, _, _ -> error("unused") }))
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(app.getString(R.string.noti_reminder),
            notifications.getNotification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val next = work.getWorkInfosForUniqueWork("NotifyWorker").get().single { it.id !in before }
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
    }
}

/*
 * Drives the file observer feature end to end under Robolectric: FileObserverService,
 * MediaProvider registered under the media authority in the tests that need it, the notifications,
 * and the MySplash hop that tapping them goes through. Tests report files by inserting their path
 * into MediaStore, which notifies observers, then poll with waitFor, which idles the main looper
 * and sleeps so work on other threads can finish. Notification 100 carries the opened file's
 * custom view, 2000 a newly reported PDF, and 101 the reminder posted by NotifyWorker. Activities
 * built through launch are kept in launched and closed after each test.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.file_observer

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.android.providers.media.MediaProvider
import com.google.mlkit.vision.documentscanner.StandInScanActivity
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.MySplash
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.workmanager.NotifyWorker
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotifyTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Made on the emulated external storage when the test instance is built, so the folder exists
     * before any test writes into it.
     */
    private val docs = File(Environment.getExternalStorageDirectory(), "Documents").apply { mkdirs() }
    /**
     * Each controller built by launch is added here so tearDown can close it and take its activity
     * through destruction after every test.
     */
    private val launched = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() { Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test") }

    @After
    fun tearDown() = launched.forEach { it.close() }

    /**
     * Records the controller for tearDown and takes the activity through create, start, resume and
     * visible; the intent defaults to one naming the class.
     */
    private fun <T : android.app.Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)) =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    /** Idles the main looper until [get] gives a value (at most [ms]); null when it gives none. */
    private fun <T : Any> waitFor(ms: Long, get: () -> T?): T? {
        // Wall-clock deadline: the loop sleeps for real, so work on other threads gets time while
        // the main looper is idled between checks.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /**
     * For waits that must succeed: five seconds, then an AssertionError instead of null.
     */
    private fun <T : Any> waitFor(get: () -> T?): T = waitFor(5_000, get) ?: throw AssertionError("timed out")

    /** Adds [file] to the MediaStore, which reports the change. */
    private fun report(file: File) = app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
        ContentValues().apply { put(MediaStore.Files.FileColumns.DATA, file.path) })

    /** Taps [id] in the ongoing notification, starts MySplash with what it sent, then MainActivity:
     *  returns the [target] screen started then (the splash's own start of MainActivity is skipped). */
    private fun tapThroughSplash(view: View, id: Int, target: Class<*>): Intent {
        view.findViewById<View>(id).performClick()
        return throughSplash(target)
    }

    private fun throughSplash(target: Class<*>): Intent {
        // Reads the first activity start recorded since the last read; the assert fails if
        // anything but MySplash was started first.
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(MySplash::class.java.name, splash.component?.className)
        launch(MySplash::class.java, splash)
        launch(MainActivity::class.java)
        // Drains the recorded starts in order and drops every one that is not the target, so other
        // starts do not stop the search; a start recorded later is found on a later poll.
        return waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
        }
    }

    @Test
    fun openedFileIsNamedInTheOngoingNotificationWhoseActionsScanAndOpenIt() {
        Robolectric.buildService(FileObserverService::class.java).create()
        val pdf = File(docs, "notified.pdf").apply { writeBytes("%PDF-1.4 report".toByteArray()) }
        launch(ViewEditorAct::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf)))
        // Inflates notification 100's RemoteViews into a throwaway FrameLayout and waits until its
        // name field shows this file, so a notification left from an earlier file is not taken.
        val view = waitFor {
            notifications.getNotification(100)?.contentView?.apply(app, FrameLayout(app))
                ?.takeIf { it.findViewById<TextView>(R.id.name_file).text.toString() == "notified.pdf" }
        }
        // The scan action also passes through the splash and must end at StandInScanActivity; its
        // intent is not checked further.
        tapThroughSplash(view, R.id.quick_scan, StandInScanActivity::class.java)
        // The same inflated view is tapped again: its open action must reach ViewEditorAct with
        // the PDF's file Uri as data.
        assertEquals(Uri.fromFile(pdf), tapThroughSplash(view, R.id.ln_file, ViewEditorAct::class.java).data)

        // A file whose name has no extension, as another app may hand on, opens the same way.
        val notes = File(docs, "notes").apply { writeText("notes") }
        launch(ViewEditorAct::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(notes)))
        val notesView = waitFor {
            notifications.getNotification(100)?.contentView?.apply(app, FrameLayout(app))
                ?.takeIf { it.findViewById<TextView>(R.id.name_file).text.toString() == "notes" }
        }
        val opened = tapThroughSplash(notesView, R.id.ln_file, ViewEditorAct::class.java)
        // Comparing both values in one list reports both in a single failure; FILE_NAME must be
        // the whole name, since there is no extension to remove.
        assertEquals(listOf(Uri.fromFile(notes), "notes"), listOf(opened.data, opened.getStringExtra("FILE_NAME")))
    }

    @Test
    fun mainActivityStartsTheServiceWhichPutsANewMediaStorePdfAtTheTopOfThePdfList() {
        // Registers MediaProvider under the MediaStore authority so the app's queries and the
        // test's inserts reach it.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val main = launch(MainActivity::class.java)
        // Robolectric only records the service start MainActivity makes, so the test creates the
        // service itself on the next line.
        assertEquals(FileObserverService::class.java.name, shadowOf(main).nextStartedService.component?.className)
        Robolectric.buildService(FileObserverService::class.java).create()
        val pdf = File(docs, "new.pdf").apply { writeBytes("%PDF-1.4 new".toByteArray()) }
        // The insert notifies observers on the new item's Uri; the service is expected to react by
        // adding the file to MainVM's list.
        report(pdf)
        val pdfs = ViewModelProvider(main)[MainVM::class.java].pdfFiles
        // Passes once the newest entry of pdfFiles is this file; otherwise waitFor's timeout fails
        // the test.
        waitFor { pdfs.value.firstOrNull()?.takeIf { it.path == pdf.path } }
    }

    @Test
    fun aNewPdfReportedWhileTheServiceRunsIsNotifiedAndItsTapOpensIt() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        Robolectric.buildService(FileObserverService::class.java).create()
        // An empty file with a .pdf name must not be notified: the half-second idle gives the
        // service time to act, and notification 2000 must still be absent afterwards.
        report(File(docs, "empty.pdf").apply { createNewFile() })
        waitFor(500) { null }
        assertNull(notifications.getNotification(2000))
        val pdf = File(docs, "arrived.pdf").apply { writeBytes("%PDF-1.4 arrived".toByteArray()) }
        report(pdf)
        val shown = waitFor { notifications.getNotification(2000) }
        assertEquals("arrived.pdf", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Firing the content intent records the splash start as a tap would, which throughSplash
        // then reads.
        shown.contentIntent.send()
        assertEquals(Uri.fromFile(pdf), throughSplash(ViewEditorAct::class.java).data)
    }

    @Test
    fun aChangeReportedForTheWholeCollectionPutsNothingInTheLists() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val main = launch(MainActivity::class.java)
        Robolectric.buildService(FileObserverService::class.java).create()
        File(docs, "stray.pdf").writeBytes("%PDF-1.4 stray".toByteArray())
        // stray.pdf is written but never inserted; only this change on the collection Uri, without
        // an item id, is sent for it, and it must be ignored.
        app.contentResolver.notifyChange(MediaStore.Files.getContentUri("external"), null)
        waitFor(500) { null }
        val pdf = File(docs, "new.pdf").apply { writeBytes("%PDF-1.4 new".toByteArray()) }
        report(pdf)
        val pdfs = ViewModelProvider(main)[MainVM::class.java].pdfFiles
        waitFor { pdfs.value.firstOrNull()?.takeIf { it.path == pdf.path } }
        // Only new.pdf may be listed, although a full query of MediaProvider would return
        // stray.pdf too, since it walks every file on external storage.
        assertEquals(listOf(pdf.path), pdfs.value.map { it.path })
    }

    @Test
    fun startingTheAppAgainKeepsThePendingReminder() {
        val work = WorkManager.getInstance(app)
        // single requires exactly one unique work named NotifyWorker, already enqueued by the
        // application's start for this test.
        val pending = work.getWorkInfosForUniqueWork("NotifyWorker").get().single()
        // Runs Application.onCreate a second time, as a new app start would; the unique work must
        // keep its id and next run time and not be replaced.
        app.onCreate()
        val after = work.getWorkInfosForUniqueWork("NotifyWorker").get().single()
        assertEquals(listOf(pending.id, pending.nextScheduleTimeMillis), listOf(after.id, after.nextScheduleTimeMillis))
        assertEquals(WorkInfo.State.ENQUEUED, after.state)
    }

    @Test
    fun withNotificationsOffOnApi33MainActivityExplainsThenAsksForThePermission() {
        notifications.setNotificationsEnabled(false)
        val main = launch(MainActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_allow).performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun notifyWorkerPostsTheReminderAndEnqueuesTheNextRun() {
        val work = WorkManager.getInstance(app)
        // The ids present before the run let the reminder enqueued by doWork be told apart; single
        // below fails unless exactly one new work appears.
        val before = work.getWorkInfosForUniqueWork("NotifyWorker").get().map { it.id }
        // Built by hand so doWork runs directly, outside WorkManager's scheduling; the cast
        // supplies the real task executor, and the progress and foreground updaters fail the test
        // if they are ever called.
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

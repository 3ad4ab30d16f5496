/*
 * Tests ViewEditorAct opened with a file Uri to report.pdf and a FILE_NAME extra: the footer name,
 * closing by back, sharing and printing. RecordingPrintManager is added as a shadow and keeps each
 * print job's name and adapter in a jobs list shared across tests, which the test clears before
 * printing.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.widget.TextView
import app.permission.forgetFileProviderRoots
import app.print.RecordingPrintManager
import com.obrino.slideshow.viewer.powerpointofficereader.R
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingPrintManager::class])
class ViewEditorActTest {
    /**
     * Written each time a test instance is built, so every test starts from the same bytes.
     */
    private val pdf = File(Environment.getExternalStorageDirectory(), "Documents/report.pdf").apply {
        parentFile!!.mkdirs()
        writeBytes("%PDF-1.4 report".toByteArray())
    }

    @Before
    fun setUp() = forgetFileProviderRoots()

    private fun open() = Robolectric.buildActivity(
        ViewEditorAct::class.java,
        Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf)).putExtra("FILE_NAME", "report"),
    ).setup().get()

    @Test
    fun headerShowsTheNameAndBackCloses() {
        val activity = open()
        assertEquals("report", activity.findViewById<TextView>(R.id.footer_text).text.toString())
        activity.findViewById<android.view.View>(R.id.imv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareStartsAChooserWithAContentUriAndPrintHandsThePdfToPrintManager() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.bt_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The expected Uri: authority packageName.provider, then the external path segment, then
        // the file's path below external storage.
        assertEquals("content://${activity.packageName}.provider/external/Documents/report.pdf", stream.toString())

        // jobs outlives each test, so it is emptied first, and single then proves this click made
        // exactly one job.
        RecordingPrintManager.jobs.clear()
        activity.findViewById<android.view.View>(R.id.bt_print).performClick()
        val (name, adapter) = RecordingPrintManager.jobs.single()
        // The job name keeps the .pdf extension although FILE_NAME was report.
        assertEquals("report.pdf", name)
        // The job's document is the PDF's bytes.
        val out = File(activity.cacheDir, "printed.pdf")
        // Calls the adapter's onWrite directly for all pages into a cache file; the callback does
        // nothing, so the byte comparison that follows is the only check.
        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY),
            android.os.CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        assertArrayEquals(pdf.readBytes(), out.readBytes())
    }
}

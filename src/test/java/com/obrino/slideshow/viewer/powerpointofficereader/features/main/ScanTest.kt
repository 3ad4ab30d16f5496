/*
 * Checks the home screen's scan flow: the camera button starts the scan screen, whose result is
 * handed back to MainActivity with the request code of the recorded IntentSender launch. A
 * finished scan must be saved as a one-page PDF in Documents and open SaveSuccessAct; a cancelled
 * one must save nothing and start nothing. Initialisers run in order, so ANDROID_ID and the public
 * directory are set before MainActivity is built for each test instance.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import app.fragments.HomeFragment
import com.google.mlkit.vision.documentscanner.StandInScanActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.result.SaveSuccessAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    // Documents lies on the external storage, as on a device (Robolectric puts it elsewhere).
    init { Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test") }
    init { ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()) }
    /**
     * Resolved only after the redirect above, so it points into external storage.
     */
    private val docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    private val launched = Robolectric.buildActivity(MainActivity::class.java)
    private val host = launched.setup().get()

    @After
    fun tearDown() = launched.close()

    /**
     * Polls for up to two seconds of wall time, idling the main looper each round; gives null on
     * timeout, which the cancelled-scan test relies on.
     */
    private fun <T : Any> waitFor(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /** Taps the home screen's camera button, ends the stand-in scan screen with its button (or
     *  Back), hands its result back to MainActivity; returns the activity started afterwards. */
    private fun scanAndReturn(scan: Boolean): Intent? {
        (host.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment).binding.btScanner.performClick()
        // The !! fails the test if the scanner is not started within two seconds.
        val started = waitFor { shadowOf(host).nextStartedActivity }!!
        val screen = Robolectric.buildActivity(StandInScanActivity::class.java, started).setup().get()
        // A click on the first child of the content view finishes the scan screen with its result;
        // Back ends it without one.
        if (scan) screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        else screen.onBackPressed()
        // Robolectric does not deliver results for IntentSender launches by itself, so the scan
        // screen's result code and intent are passed by hand with the request code MainActivity
        // used.
        shadowOf(host).callOnActivityResult(
            shadowOf(host).lastIntentSenderRequest.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return waitFor { shadowOf(host).nextStartedActivity }
    }

    @Test
    fun finishedScanSavesPdfInDocumentsAndOpensSaveSuccess() {
        val opened = scanAndReturn(scan = true)!!
        val saved = docs.listFiles()!!.single()
        // The saved name must be digits followed by .pdf.
        assertTrue(saved.name.matches(Regex("\\d+\\.pdf")))
        // In a PDF, /Count in the page tree gives the page count, so the file must hold exactly
        // one page.
        assertTrue(saved.readText().run { startsWith("%PDF") && contains("/Count 1") })
        // No PDF may be left behind in the cache folder once the file is saved.
        assertEquals(0, host.cacheDir.listFiles { f -> f.name.endsWith(".pdf") }!!.size)
        val success = Robolectric.buildActivity(SaveSuccessAct::class.java, opened).setup().get()
        assertEquals(saved.nameWithoutExtension, success.binding.tvName.text.toString())
        assertEquals(saved.absolutePath, success.binding.tvSavePath.text.toString())
    }

    @Test
    fun cancelledScanSavesNothing() {
        // null means no activity was started within waitFor's two seconds.
        assertNull(scanAndReturn(scan = false))
        assertTrue(docs.listFiles().isNullOrEmpty())
    }
}

/*
 * Checks that SplashVM.initDefaultData seeds the sample documents only once. The first run must
 * report true, copy 15 files into filesDir/Sample and add 15 rows to the file DAO; a second run
 * must also report true but add no rows. runInitDefaultData builds a fresh MainActivity only to
 * obtain the view model, waits on the main looper for the callback, and closes the activity.
 * sampleRows totals the DAO rows under six type keys.
 */
package com.artifex.sonui

import android.os.Looper
import android.provider.Settings
import app.events.AppPrefs
import androidx.lifecycle.ViewModelProvider
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.SplashVM
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashDataTest {
    private val app get() = MainApp.getAppInstance()
    private val dao get() = (app.generatedComponent() as MainAppComponents.SingletonC).fileDao()

    /** Runs initDefaultData on a SplashVM made by the activity's Hilt factory; returns its result. */
    private fun runInitDefaultData(): Boolean? {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test") // MainActivity loads its ads
        val launched = Robolectric.buildActivity(MainActivity::class.java)
        val activity = launched.setup().get()
        val vm = ViewModelProvider(activity)[SplashVM::class.java]
        // Stays null until the callback runs; a 10 s timeout returns null, which fails
        // assertEquals(true, ...).
        var result: Boolean? = null
        vm.initDefaultData { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Closing the activity keeps it from staying resumed into the second run.
        launched.close()
        return result
    }

    private fun sampleRows() = runBlocking {
        // runBlocking lets the suspending DAO queries run from the test thread; each key's row
        // count is summed.
        listOf("DOCX_NEW", ".docx", "PPTX_NEW", ".pptx", "XLSX_NEW", ".xlsx").sumOf { dao.getFilesByType(it).size }
    }

    @Test
    fun firstRunCopiesFifteenSamplesAndSecondRunAddsNone() {
        AppPrefs.isSampleFileLoaded = false // AppPrefs outlives the app of an earlier test
        assertEquals(true, runInitDefaultData())
        assertEquals(15, sampleRows())
        val sample = File(app.filesDir, "Sample")
        assertEquals(15, sample.listFiles()!!.size)
        // A non-zero length shows the sample was copied with its contents, not just created.
        assertEquals(true, File(sample, "Dark II.pptx").length() > 0)

        assertEquals(true, runInitDefaultData())
        // Still 15 after the second run, so the repeat call inserts no duplicate rows.
        assertEquals(15, sampleRows())
    }
}

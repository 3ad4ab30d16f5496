package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.lifecycle.ViewModelProvider
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.google.mlkit.vision.documentscanner.StandInScanActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.result.SaveSuccessAct
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfDocumentShadow::class])
class ScanTest {
    // Documents lies on the external storage, as on a device (Robolectric puts it elsewhere).
    init { Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test") }
    init { ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()) }
    private val docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    private val launched = Robolectric.buildActivity(MainActivity::class.java)
    private val host = launched.setup().get()

    @After
    fun tearDown() = launched.close()

    /** Launches the scanner through FrgHomVM, handling its result as HomeFragment does; ends the
     *  stand-in scan screen with [scan] (or Back) and returns the activity started afterwards. */
    private fun scanAndReturn(scan: Boolean): Intent? {
        val vm = ViewModelProvider(host)[FrgHomVM::class.java]
        val launcher = host.activityResultRegistry.register("scan", StartIntentSenderForResult()) { result ->
            val scanResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
            if (result.resultCode == Activity.RESULT_OK && scanResult != null) {
                vm.saveNewPdfFile(scanResult.e()) {
                    host.startActivity(Intent(host, SaveSuccessAct::class.java).putExtra("PATH_FILE", it))
                }
            }
        }
        vm.launchScanner(host, 5, launcher)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(StandInScanActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        if (scan) screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        else screen.onBackPressed()
        host.activityResultRegistry.dispatchResult(
            shadowOf(host).lastIntentSenderRequest.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(host).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun finishedScanSavesPdfInDocumentsAndOpensSaveSuccess() {
        val opened = scanAndReturn(scan = true)!!
        val saved = docs.listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("\\d+\\.pdf")))
        assertTrue(saved.readText().run { startsWith("%PDF") && contains("/Count 1") })
        assertEquals(0, host.cacheDir.listFiles { f -> f.name.endsWith(".pdf") }!!.size)
        Settings.Secure.putString(host.contentResolver, Settings.Secure.ANDROID_ID, "test")
        val success = Robolectric.buildActivity(SaveSuccessAct::class.java, opened).setup().get()
        assertEquals(saved.nameWithoutExtension, success.binding.tvName.text.toString())
        assertEquals(saved.absolutePath, success.binding.tvSavePath.text.toString())
    }

    @Test
    fun cancelledScanSavesNothing() {
        assertNull(scanAndReturn(scan = false))
        assertTrue(docs.listFiles().isNullOrEmpty())
    }
}

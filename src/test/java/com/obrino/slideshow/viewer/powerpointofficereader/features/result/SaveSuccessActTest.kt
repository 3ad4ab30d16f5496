/*
 * Tests SaveSuccessAct's share and open buttons on a small PDF named 1.pdf in the public Documents
 * folder. open sets ANDROID_ID, points the public directory at external storage, writes the file
 * and builds the activity with its path in the PATH_FILE extra. Results are read from the activity
 * starts Robolectric records and from the latest toast.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.result

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.permission.forgetFileProviderRoots
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaveSuccessActTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the path is resolved again after open redirects the public directory; a stored
     * value would keep the location from before the redirect.
     */
    private val pdf get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "1.pdf")

    @Before
    fun setUp() = forgetFileProviderRoots()

    private fun open(): SaveSuccessAct {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test")
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        pdf.parentFile!!.mkdirs()
        pdf.writeText("%PDF-1.4")
        return Robolectric.buildActivity(SaveSuccessAct::class.java, Intent(app, SaveSuccessAct::class.java)
            .putExtra("PATH_FILE", pdf.absolutePath)).setup().get()
    }

    @Test
    fun shareToMissingAppShowsAppUnavailable() {
        // With activity checking on, starting an intent that no registered activity resolves
        // throws instead of being recorded, so only the registered Facebook share can start.
        shadowOf(app).checkActivities(true)
        val facebook = ComponentName("com.facebook.katana", "com.facebook.katana.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(facebook)
        // ACTION_SEND of any data type in the default category is what lets the Facebook share
        // resolve to this activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(facebook, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        val act = open()

        act.binding.btShareFacebook.performClick()
        assertEquals("com.facebook.katana", shadowOf(act).nextStartedActivity.`package`)
        assertNull(ShadowToast.getTextOfLatestToast())

        // No activity is registered for btShareWhatApp's target, so the press must show the
        // app_unavailable toast.
        act.binding.btShareWhatApp.performClick()
        assertEquals(app.getString(R.string.app_unavailable), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareToOthersOffersThePdfAsAPdf() {
        open().binding.btShareOthers.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        // The chooser carries the send intent in EXTRA_INTENT, whose type must be application/pdf.
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun openShowsTheFileInTheViewer() {
        val act = open()
        act.binding.previewFile.performClick()
        // Runs work posted to the main looper so the viewer's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(Uri.fromFile(pdf), started.data)
        val viewer = Robolectric.buildActivity(ViewEditorAct::class.java, started).setup().get()
        // The footer shows 1, the file's name without .pdf, since no FILE_NAME extra is passed
        // here.
        assertEquals("1", viewer.findViewById<TextView>(R.id.footer_text).text.toString())
    }
}

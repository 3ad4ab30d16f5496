/*
 * Robolectric tests of how MainActivity gets storage access and then loads documents. Setup writes
 * one a.pdf to external storage and resets the all-files app op to its default, so access is not
 * held. Each test launches MainActivity and taps the prompt's settings button if a prompt shows.
 * It grants access through the app op or runtime permissions. It then polls MainVM's pdfFiles
 * until the file appears. Every launched activity is closed after its test.
 */
package app.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.rating.AppBaseFragment
import com.android.providers.media.MediaProvider
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.common.SwitchIntroActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each activity controller launched, closed in tearDown so no activity outlives its test.
     */
    private val launched = mutableListOf<AutoCloseable>()

    /** All-files access as the settings screen sets it: the app op Environment.isExternalStorageManager reads. */
    private fun access(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test")
        // Registers MediaProvider under the MediaStore authority, so content queries against
        // MediaStore resolve in the test process.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // The single document every test expects to load, listed by name without its extension as
        // "a".
        File(Environment.getExternalStorageDirectory(), "a.pdf").writeText("%PDF-1.4")
        access(AppOpsManager.MODE_DEFAULT)
    }

    @After
    fun tearDown() = launched.forEach { it.close() }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).also { launched += it }.setup().get()

    private fun MainActivity.pdfs() = ViewModelProvider(this)[MainVM::class.java].pdfFiles.value.map { it.name }

    /**
     * Gives up silently after five seconds; the assertion that follows is what fails.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun tapPrompt(): AppBaseFragment {
        // The prompt must be the last dialog shown and an AppBaseFragment; otherwise the cast
        // fails the test.
        val prompt = ShadowDialog.getLatestDialog() as AppBaseFragment
        assertTrue(prompt.isShowing)
        prompt.findViewById<View>(R.id.bt_go_setting).performClick()
        return prompt
    }

    @Test
    fun withoutAccessThePromptOpensAllFilesSettingsWithTheIntroAndTheFilesLoadOnceGranted() {
        val act = launch()
        val prompt = tapPrompt()
        // The first started screen must be the all-files settings page for this package.
        val settings = shadowOf(act).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:" + act.packageName, settings.dataString)
        var intro: Intent? = null
        // The intro screen starts after the settings screen, possibly on a later looper step, so
        // it is polled for.
        until { shadowOf(act).nextStartedActivity?.also { intro = it } != null }
        assertEquals(SwitchIntroActivity::class.java.name, intro!!.component!!.className)
        assertEquals(listOf<String>(), act.pdfs())

        // No result callback is delivered here; the files appear only once the app's own polling
        // sees the op allowed.
        access(AppOpsManager.MODE_ALLOWED)
        until { act.pdfs().isNotEmpty() }
        assertEquals(listOf("a"), act.pdfs())
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertFalse(prompt.isShowing)
        Thread.sleep(400) // polling has stopped: the main screen is not opened again
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(act).nextStartedActivity)
    }

    @Test
    fun whenAllFilesSettingsCannotOpenThePerAppScreenIsTried() {
        val act = launch()
        // With checkActivities on, starting an intent that no activity resolves throws. So the
        // all-files settings intent fails, and the per-app one succeeds through the filter added
        // on this activity.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addIntentFilterForActivity(act.componentName,
            IntentFilter(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply { addDataScheme("package"); addCategory(Intent.CATEGORY_DEFAULT) })
        tapPrompt()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(act).nextStartedActivity.action)
        access(AppOpsManager.MODE_ALLOWED)
        until { act.pdfs().isNotEmpty() }
    }

    @Test
    fun belowApi30ThePromptAsksForReadAndWriteAndTheFilesLoadOnceGranted() {
        // SDK_INT is a static field, so without the finally block the change would leak into later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            val act = launch()
            val prompt = tapPrompt()
            val request = shadowOf(act).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
            assertFalse(prompt.isShowing)
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            // The result is delivered by hand once both permissions are granted; 0 is
            // PERMISSION_GRANTED for each.
            act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
            until { act.pdfs().isNotEmpty() }
            assertEquals(listOf("a"), act.pdfs())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun withAccessHeldNoPromptShowsAndTheFilesLoad() {
        access(AppOpsManager.MODE_ALLOWED)
        val act = launch()
        until { act.pdfs().isNotEmpty() }
        // With access already held, no AppBaseFragment prompt was shown at any point.
        assertFalse(ShadowDialog.getShownDialogs().any { it is AppBaseFragment })
    }
}

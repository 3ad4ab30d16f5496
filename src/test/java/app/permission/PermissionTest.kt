package app.permission

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.rating.AppBaseFragment
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.common.SwitchIntroActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val host: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var runs = 0

    /** All-files access as the settings screen sets it: the app op Environment.isExternalStorageManager reads. */
    private fun access(mode: Int) = shadowOf(host.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, host.applicationInfo.uid, host.packageName, mode)

    private fun grant() = access(AppOpsManager.MODE_ALLOWED)

    @Before
    fun setUp() {
        ShadowEnvironment.addExternalDir("emulated")
        access(AppOpsManager.MODE_DEFAULT)
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Asks for access and taps the prompt's button. */
    private fun askAndTap(): AppBaseFragment {
        host.askPerAccessAllFileAndBack(1, { runs++ })
        val prompt = ShadowDialog.getLatestDialog() as AppBaseFragment
        assertTrue(prompt.isShowing)
        prompt.findViewById<View>(R.id.bt_go_setting).performClick()
        return prompt
    }

    @Test
    fun promptOpensAllFilesSettingsWithTheIntroThenRunsTheActionOnceGranted() {
        val prompt = askAndTap()
        val settings = shadowOf(host).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:" + host.packageName, settings.dataString)
        var intro: Intent? = null
        until { shadowOf(host).nextStartedActivity?.also { intro = it } != null }
        assertEquals(SwitchIntroActivity::class.java.name, intro!!.component!!.className)
        assertEquals(0, runs)

        grant()
        until { runs > 0 }
        assertEquals(MainActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertFalse(prompt.isShowing)
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
    }

    @Test
    fun whenAllFilesSettingsCannotOpenThePerAppScreenIsTried() {
        shadowOf(host.application).checkActivities(true)
        shadowOf(host.packageManager).addIntentFilterForActivity(host.componentName,
            IntentFilter(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply { addDataScheme("package"); addCategory(Intent.CATEGORY_DEFAULT) })
        askAndTap()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(host).nextStartedActivity.action)
        grant()
        until { runs > 0 }
    }

    @Test
    fun withAccessHeldNoPromptShowsAndTheActionRunsAtOnce() {
        grant()
        host.askPerAccessAllFileAndBack(1, { runs++ })
        assertEquals(1, runs)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun belowApi30TheButtonAsksForReadAndWrite() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            val prompt = askAndTap()
            val request = shadowOf(host).lastRequestedPermission
            assertEquals(1, request.requestCode)
            assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
            assertFalse(prompt.isShowing)
            assertEquals(0, runs)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}

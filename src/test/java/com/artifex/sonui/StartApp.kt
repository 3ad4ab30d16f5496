/*
 * Walks the app's start flow screen by screen. start follows a chain of intents: each activity is
 * built with Robolectric, then for up to 300 steps the test advances time, reports the screen, and
 * stops when the activity starts another one or finishes. The started intent becomes the next
 * loop's activity, and every tenth quiet step presses a done/next button. Time moves only through
 * run, which drives the main looper and a TestScheduler installed as RxJava's computation
 * scheduler, so Rx countdowns advance in step with posted work. report prints a screen only when
 * its text differs from every earlier one in seen.
 */
package com.artifex.sonui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.android.providers.media.MediaProvider
import com.core.support.baselib.AppPrefs
import com.core.support.baselib.ParseUtil
import com.core.support.baselib.UpdateInfo
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the manifest's launcher activity and lets the start flow
 * run, pressing a screen's done/next button (or swiping a pager) when the flow waits for one. It prints each activity
 * and fragment reached with its visible text and saves a screenshot of each to target/screens/.
 * -Dstart.config='{"packId":"p","rm_count_show_popup_search":1}' stores a server config first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Installed as RxJava's computation scheduler in start, so Rx timers only move when run
     * advances it.
     */
    private val timers = TestScheduler()
    private val screens = File("target/screens")
    /**
     * Screen descriptions already reported; its size also numbers the screenshots.
     */
    private val seen = mutableSetOf<String>()

    @Test
    fun start() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start")
        // The JSON is parsed into UpdateInfo and stored before the first activity is built, so the
        // flow reads it from the start.
        System.getProperty("start.config")?.let {
            AppPrefs.getInstance(app).storeU(ParseUtil.getParserFactory().getObject(it, UpdateInfo::class.java))
        }
        // Must be in place before any activity is built, so that computation-scheduler work
        // created during setup uses the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        screens.mkdirs()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Cleared so the outer loop ends unless this activity starts another one.
            intent = null
            // At most 300 steps of 100 ms, which is 30 s of simulated time per activity.
            for (i in 0 until 300) {
                run(100)
                report(activity)
                intent = shadowOf(activity).nextStartedActivity
                if (intent != null || activity.isFinishing) break
                // Presses on steps 9, 19, 29 and so on, giving the flow 1 s of simulated time to
                // move on by itself before each press.
                if (i % 10 == 9) pressNext(activity.window.decorView)
            }
        }
        // Restores RxJava's default schedulers for whatever runs next in the same JVM.
        RxJavaPlugins.reset()
    }

    /** Lets the main looper, the app's background threads and the countdown timers run for ms. */
    private fun run(ms: Long) {
        // The real sleep gives background threads a chance to finish before the clocks move.
        Thread.sleep(20)
        timers.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun pressNext(view: View) {
        val ids = Regex("bt_(done|next)\\d")
        val button = views(view).firstOrNull {
            // Keeps only ids whose top byte is 0x7f, the app's own resources, so views without an
            // id (-1, top byte 0xff) or with framework ids never reach getResourceEntryName; the
            // regex accepts bt_done1 or bt_next2 but not a bare bt_next.
            onScreen(it) && it.id ushr 24 == 0x7f && ids.matches(it.resources.getResourceEntryName(it.id))
        }
        // A page with no button (the native-ad page) is swiped past.
        button?.performClick() ?: views(view).filterIsInstance<ViewPager2>().firstOrNull(::onScreen)?.let { it.currentItem++ }
    }

    /**
     * Depth-first list of the view and all descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown also requires every ancestor to be visible, and getGlobalVisibleRect is false when
     * the view is clipped away entirely.
     */
    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    private fun texts(view: View) = views(view).filter { it is TextView && onScreen(it) && it.text.isNotBlank() }
        .map { (it as TextView).text.toString() }

    /**
     * Keeps only visible fragments whose view is on screen, then recurses into their child
     * fragments, so hidden branches are skipped as a whole.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.filter { it.isVisible && it.view?.let(::onScreen) == true }.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Prints and screenshots the screen each time what it shows changes. */
    private fun report(activity: Activity) {
        val shown = fragments((activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: emptyList())
        val decor = activity.window.decorView
        // Without fragments the activity's own texts are listed; otherwise one line per shown
        // fragment with that fragment's texts.
        val text = "Activity ${activity.javaClass.name}" + (if (shown.isEmpty()) ": ${texts(decor)}" else "") +
            shown.joinToString("") { "\n  Fragment ${it.javaClass.name}: ${texts(it.requireView())}" }
        // add returns false for a description already seen, so an unchanged screen is neither
        // printed nor saved.
        if (!seen.add(text)) return
        println(text)
        // For example MainActivity showing one fragment X, as the third new screen, is saved as
        // 03-MainActivity-X.png.
        val name = (listOf(activity) + shown).joinToString("-") { it.javaClass.simpleName }
        // A decor view not yet laid out has width 0, for which createBitmap would throw; its text
        // still counts as seen.
        if (decor.width == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(screens, "%02d-%s.png".format(seen.size, name)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}

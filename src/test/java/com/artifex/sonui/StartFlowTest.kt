/*
 * Tests the start flow across MySplash, LanguageAdsAct with its language list and onboarding
 * fragments, and MainActivity, including a launch with a request extra and a pdf opened by a view
 * intent. Activities are created through launch, which records each controller so tearDown can
 * close them. Time moves only through run, which advances the RxJava TestScheduler and the main
 * looper together by 100 ms per round and returns the first intent the activity starts. setUp
 * clears the chosen-language flag and the language show count so each test starts from zero.
 * startAtSplash chains MySplash into LanguageAdsAct and returns what the latter opens.
 */
package com.artifex.sonui

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.events.AppPrefs
import app.events.EventApp
import app.onboarding.LanguageFragment
import app.onboarding.OnboardingFragment
import app.onboarding.OnboardingFragment2
import app.onboarding.OnboardingPageFragment
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.android.providers.media.MediaProvider
import com.core.support.baselib.UpdateInfo
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.onboarding.LanguageAdsAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.MySplash
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.core.support.baselib.AppPrefs as ServerConfig

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val timers = TestScheduler()
    /**
     * Every controller built through launch, closed in tearDown.
     */
    private val launched = mutableListOf<AutoCloseable>()

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test")
        // Set before any activity is launched, so countdowns created during setup use the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        BaseOpenApplication.getAppOpenManager().resetState()
        AppPrefs.isLanguageChosen = false
        AppPrefs.languageNativeShowCount = 0
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        launched.forEach { it.close() } // a resumed MainActivity would take the next test's events
    }

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    /** Lets the looper, background threads and countdown run; stops early once [activity] opens a screen. */
    private fun run(activity: Activity, rounds: Int = 10): Intent? {
        repeat(rounds) {
            Thread.sleep(10)
            timers.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Non-local return out of repeat as soon as the activity has started something; the
            // intent is taken from the shadow, so a later call sees only newer starts.
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    /**
     * 200 rounds give 20 s of simulated time; the result is the opened class name, or null if
     * nothing opened.
     */
    private fun opened(activity: Activity) = run(activity, 200)?.component?.className

    /** The server config that lets LanguageAdsAct show the language list [services] times. */
    private fun storeConfig(services: Int) = ServerConfig.getInstance(app).storeU(
        com.core.support.baselib.ParseUtil.getParserFactory().getObject(
            """{"packId":"p","isservices":$services,"rm_count_show_popup_search":1}""", UpdateInfo::class.java
        )
    )

    private fun chooseFrenchAndDone(act: LanguageAdsAct) {
        // The first run lets LanguageAdsAct attach LanguageFragment before it is looked up by tag.
        run(act)
        val list = act.supportFragmentManager.findFragmentByTag("LanguageFragment") as LanguageFragment
        // Settings' list: French is row 16 there too.
        list.binding.recyclerV.run {
            scrollToPosition(16)
            // Measuring and laying out the list binds its rows; without it
            // findViewHolderForAdapterPosition(16) would find no holder.
            measure(0, 0); layout(0, 0, 480, 800)
            findViewHolderForAdapterPosition(16)!!.itemView.performClick()
        }
        list.binding.btDone1.performClick()
        // Lets the Done click take effect before the application locale is read.
        run(act)
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun splashOpensLanguageAdsActWhichGoesToMainWhenNoConfigAsksForTheLanguageList() {
        val splash = launch(MySplash::class.java)
        // opened yields only a class name, so LanguageAdsAct is launched fresh rather than from
        // the splash's intent.
        assertEquals(LanguageAdsAct::class.java.name, opened(splash))
        assertEquals(MainActivity::class.java.name, opened(launch(LanguageAdsAct::class.java)))
    }

    @Test
    fun choosingALanguageAndPagingThroughOnboardingReachesMain() {
        storeConfig(services = 2)
        // With this flag true the flow shows OnboardingFragment2's pager; the skip test sets it
        // false and gets OnboardingFragment.
        AppPrefs.isOnboardingFullNativeShown = true
        val act = launch(LanguageAdsAct::class.java)
        chooseFrenchAndDone(act)
        val pager = act.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment2>().single().binding.root
        var main: Intent? = null
        // Bounded by item 4, so a pager that never reaches main still ends the loop and fails the
        // assertion below.
        while (main == null && pager.currentItem < 4) {
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which here is the
            // page position.
            val page = act.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")
            // The native-ad page has no button: the user swipes past it.
            (page as? OnboardingPageFragment)?.binding?.btNext1?.performClick() ?: pager.setCurrentItem(3, false)
            main = run(act)
        }
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        // setUp cleared this flag, so true here comes from this flow.
        assertTrue(AppPrefs.isLanguageChosen)
    }

    @Test
    fun skippingOnboardingCountsAndTheListStopsShowingAfterIsServicesShows() {
        storeConfig(services = 1)
        AppPrefs.isOnboardingFullNativeShown = false
        val act = launch(LanguageAdsAct::class.java)
        chooseFrenchAndDone(act)
        // Skip is pressed instead of paging, and still counts as one showing of the language list.
        act.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single().binding.btSkip.performClick()
        assertEquals(MainActivity::class.java.name, opened(act))
        assertEquals(1, AppPrefs.languageNativeShowCount)

        val again = launch(LanguageAdsAct::class.java)
        assertEquals(MainActivity::class.java.name, opened(again))
        // With isservices 1 and one showing already counted, the second launch reaches main
        // without adding LanguageFragment.
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("LanguageFragment"))
    }

    @Test
    fun launchWithRequestCode1997SendsOpenQuickScan() {
        launch(MySplash::class.java, Intent(app, MySplash::class.java).putExtra("REQUEST_CODE_EXTRA", 1997))
        // withTimeout throws after 5 s if no event with this key is emitted.
        val event = runBlocking { withTimeout(5000) { EventApp.eventFlowReadOnly.first { it.key == "EVENT_OPEN_QUICK_SCAN" } } }
        assertEquals(null, event.data)
    }

    /** A start at MySplash (the launcher's by default): the screen that the one it opens opens. */
    private fun startAtSplash(start: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Intent? {
        val splash = launch(MySplash::class.java, start)
        // Returns null when the splash opens nothing in 200 rounds; otherwise LanguageAdsAct gets
        // the splash's intent, so its data and extras pass along.
        return run(splash, 200)?.let { run(launch(LanguageAdsAct::class.java, it), 200) }
    }

    @Test
    fun launcherBackExitAndLauncherAgainReachesMainInTheSameProcess() {
        // This controller is not in launched, so it is destroyed by hand before the second start.
        val main = Robolectric.buildActivity(MainActivity::class.java, startAtSplash()).setup()
        main.get().onBackPressedDispatcher.onBackPressed()
        // Back opens the exit dialog, and bt_yes confirms leaving.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_yes).performClick()
        run(main.get())
        assertTrue(main.get().isFinishing)
        // MainActivity must be destroyed here, since a running MainActivity sends the splash
        // straight to main, as the last test checks.
        main.pause().stop().destroy()
        assertEquals(MainActivity::class.java.name, startAtSplash()?.component?.className)
    }

    @Test
    fun aPdfViewedFromAnotherAppResolvesToTheSplashAndOpensInTheViewer() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val pdf = File(Environment.getExternalStorageDirectory(), "Download/report.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        val uri = app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.Files.FileColumns.DATA, pdf.path) })!!
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
        // Exactly one activity in the manifest accepts this view intent, and it must be MySplash.
        val target = app.packageManager.queryIntentActivities(view, 0).single().activityInfo
        assertEquals(MySplash::class.java.name, target.name)
        val main = launch(MainActivity::class.java, startAtSplash(view.setClassName(target.packageName, target.name))!!)
        val viewer = run(main, 200)!!
        assertEquals(ViewEditorAct::class.java.name, viewer.component?.className)
        // The viewer gets a file URI for the resolved path, not the content URI, along with the
        // file name as an extra.
        assertEquals(Uri.fromFile(pdf), viewer.data)
        assertEquals("report.pdf", viewer.getStringExtra("FILE_NAME"))
    }

    @Test
    fun splashGoesStraightToMainWhenMainActivityIsRunning() {
        launch(MainActivity::class.java)
        val splash = launch(MySplash::class.java)
        assertEquals(MainActivity::class.java.name, opened(splash))
        assertTrue(splash.isFinishing)
    }
}

/*
 * Runs the Settings tab of MainActivity under Robolectric and checks what its rows do: the app
 * locale, the fragment stack, the intents they start and whether a row is shown. Each test
 * launches MainActivity, puts a fresh AboutFragment into the main container and then clicks its
 * rows. The helpers chain clicks with main-looper idling: language() opens the language screen,
 * pick() selects one of its rows and rate() taps a star and submits. After each test, tearDown
 * closes every launched activity and puts the consent status back, so no test leaves state behind
 * for the next.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.rating.RateAppDialog
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Exact data expected on the store-page intent, and the text that the shared message must end
     * with.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.obrino.slideshow.viewer.powerpointofficereader"
    private lateinit var act: MainActivity
    /**
     * Holds a controller for every open() call, including the second one in the GDPR test, so that
     * tearDown closes all of them.
     */
    private val launched = mutableListOf<AutoCloseable>()
    private lateinit var about: AboutFragment

    @Before
    fun setUp() {
        // Starts each test from an empty application locale list, so the language test's first
        // check does not depend on a locale left behind by another test.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        open()
    }

    @After
    fun tearDown() {
        launched.forEach { it.close() }
        // The status is static, and one test sets it to REQUIRED, so it is reset here to keep the
        // GDPR row hidden for the tests that run after it.
        ConsentInformation.privacyOptionsStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
    }

    /** The Settings tab as the bottom bar shows it: AboutFragment in the main container. */
    private fun open() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test")
        // setup() takes the activity through create, start and resume before the fragment is
        // swapped in.
        act = Robolectric.buildActivity(MainActivity::class.java).also { launched += it }.setup().get()
        about = AboutFragment()
        // commitNow() runs the replace at once, so about.binding can be used as soon as open()
        // returns.
        act.supportFragmentManager.beginTransaction().replace(R.id.frg_container_main, about).commitNow()
    }

    /**
     * Runs the tasks posted to the main looper, which clicks that open or close fragments need
     * before the result can be seen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call takes one recorded start off the queue, so calls made one after another return the
     * intents in the order they were started.
     */
    private fun started(): Intent = shadowOf(act).nextStartedActivity

    /**
     * Unwraps the intent carried in EXTRA_INTENT, as chooser intents carry it; the !! fails the
     * test when there is none.
     */
    private fun Intent.inner(): Intent = getParcelableExtra(Intent.EXTRA_INTENT)!!

    private fun language(): LanguageFragment {
        about.binding.tbSettingLanguage.performClick()
        idle()
        return act.supportFragmentManager.findFragmentByTag("LanguageFragment") as LanguageFragment
    }

    /**
     * The RecyclerView has no real size under Robolectric, so scrolling and then laying it out at
     * 480x800 binds a view holder for the row before it is clicked.
     */
    private fun LanguageFragment.pick(index: Int) = binding.recyclerV.run {
        scrollToPosition(index)
        measure(0, 0); layout(0, 0, 480, 800)
        findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    private fun rate(stars: Int): Intent {
        about.binding.tbSettingRateApp.performClick()
        val dialog = ShadowDialog.getLatestDialog() as RateAppDialog
        // Star ids are 1-based: rate(2) clicks index 1, which is star_2, and any value outside
        // 1..5 throws before a click.
        dialog.findViewById<View>(listOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)[stars - 1])!!.performClick()
        dialog.findViewById<View>(R.id.bt_submit)!!.performClick()
        return started()
    }

    @Test
    fun doneAppliesTheChosenLanguageAndBackLeavesItUnchanged() {
        // Per the assertion, row 16 is French; Done applies it and closes the language screen.
        language().run { pick(16); binding.btDone1.performClick() }
        idle()
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertNull(act.supportFragmentManager.findFragmentByTag("LanguageFragment"))

        // Picking row 12 and then pressing Back must neither change the locale that was applied
        // nor leave the screen open.
        language().run { pick(12); binding.btBack.performClick() }
        idle()
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertNull(act.supportFragmentManager.findFragmentByTag("LanguageFragment"))
    }

    @Test
    fun lowRatingMailsFeedbackAndHighRatingOpensTheStorePage() {
        // A 2-star rating yields a chooser wrapping an empty mailto: SENDTO.
        val mail = rate(2)
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals(Intent.ACTION_SENDTO, mail.inner().action)
        assertEquals("mailto:", mail.inner().dataString)

        // A 5-star rating also goes through a chooser, whose inner VIEW intent points at the store
        // page.
        val view = rate(5).inner()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(store, view.dataString)
    }

    @Test
    fun shareFeedbackAndPrivacyStartTheirIntents() {
        about.binding.tbSettingShare.performClick()
        val share = started().inner()
        assertEquals(Intent.ACTION_SEND, share.action)
        assert(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))

        about.binding.tbSettingFeedBack.performClick()
        assertEquals("mailto:", started().inner().dataString)

        about.binding.tbSettingPrivacyPolicy.performClick()
        // Unlike share and feedback, the privacy-policy intent is checked as started, with no
        // chooser around it.
        assertEquals(Intent.ACTION_VIEW, started().action)
    }

    @Test
    fun gdprRowShowsOnlyWhenPrivacyOptionsAreRequired() {
        // By default the status is NOT_REQUIRED, so the row is hidden.
        assertEquals(View.GONE, about.binding.tbSettingPrivacyGdpr.visibility)
        ConsentInformation.privacyOptionsStatus = PrivacyOptionsRequirementStatus.REQUIRED
        // After the status changes, open() builds a new activity and fragment, and visibility is
        // checked on that new screen.
        open()
        assertEquals(View.VISIBLE, about.binding.tbSettingPrivacyGdpr.visibility)
        // The click only has to run through the consent flow without throwing; nothing is checked
        // after it.
        about.binding.tbSettingPrivacyGdpr.performClick()
        idle()
    }
}

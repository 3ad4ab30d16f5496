/*
 * Robolectric tests of CreateFileAct. Setup runs MainActivity once so SplashVM's initDefaultData
 * registers the sample templates, then opens the create screen. Each test then drives the screen's
 * pager, template cards, add-new button or event flow. runUntil waits for background work by
 * stepping the main looper in 50 ms steps for up to ten seconds. It then asserts the condition.
 * Opened screens are read from the intents the activity recorded.
 */
package app.createfile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.events.AppEvent
import app.events.AppPrefs
import app.events.EventApp
import com.artifex.sonui.MainApp
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.create_file.CreateFileAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.SplashVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateFileTest {
    private val app get() = MainApp.getAppInstance()
    private lateinit var act: CreateFileAct

    /** A first run (the samples registered by SplashVM), then the create screen. */
    @Before
    fun setUp() {
        // Set before any activity is built, so code that reads ANDROID_ID during startup finds a
        // value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test")
        // False makes initDefaultData treat this as a first run and register the samples again.
        AppPrefs.isSampleFileLoaded = false
        // Stays null until initDefaultData's callback fires with any result, which is all runUntil
        // waits for.
        var done: Boolean? = null
        val launched = Robolectric.buildActivity(MainActivity::class.java)
        val main = launched.setup().get()
        ViewModelProvider(main)[SplashVM::class.java].initDefaultData { done = it }
        runUntil { done != null }
        launched.close() // a resumed MainActivity would take later tests' events
        act = Robolectric.buildActivity(CreateFileAct::class.java).setup().get()
    }

    private fun runUntil(cond: () -> Boolean) {
        // A wall-clock deadline; the short sleep gives background threads time between looper
        // steps.
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Fails the test when the deadline passed with the condition still false.
        assertTrue(cond())
    }

    private fun page(): RecyclerView {
        // The tag a FragmentPagerAdapter gives each page fragment, built from the pager's view id
        // and the current position.
        val tag = "android:switcher:${R.id.view_pager}:${act.binding.viewPager.currentItem}"
        // Until the page fragment has a view, a new empty RecyclerView is returned; its null
        // adapter keeps runUntil polling instead of throwing.
        return act.supportFragmentManager.findFragmentByTag(tag)?.view as RecyclerView? ?: RecyclerView(act)
    }

    /**
     * Reads tv_name from each child the list has laid out, so only rows bound by showPage are
     * seen.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * Measuring with unspecified specs and laying out in a 1000 by 5000 box makes the list bind
     * its rows, so getChildAt finds them.
     */
    private fun showPage(list: RecyclerView) = list.run { measure(0, 0); layout(0, 0, 1000, 5000) }

    private fun openedViewer(): Intent {
        var intent: Intent? = null
        runUntil {
            // nextStartedActivity hands out each intent once, so the last one seen is kept until
            // one for ViewEditorAct arrives.
            intent = shadowOf(act).nextStartedActivity ?: intent
            intent?.component?.className == ViewEditorAct::class.java.name
        }
        return intent!!
    }

    @Test
    fun swipingSelectsEachTabInItsColourAndListsItsFourTemplates() {
        val expected = listOf(
            Triple(R.id.tv_tab_create_file_word, R.color.blue, listOf("Letter.docx", "Report I.docx", "Report II.docx", "Resume.docx")),
            Triple(R.id.tv_tab_create_file_excel, R.color.green, listOf("Chart.xlsx", "Expenses I.xlsx", "Expenses II.xlsx", "Invoice.xlsx")),
            Triple(R.id.tv_tab_create_file_ppt, R.color.red, listOf("Dark I.pptx", "Dark II.pptx", "Light I.pptx", "Light II.pptx")),
        )
        // For each tab, the test checks four things. Its four template names appear in order and
        // the first card has a decoded thumbnail. The tab is selected, and its text and the add
        // button take its colour. Once the Word tab is left, it turns gray.
        expected.forEachIndexed { position, (tabText, colour, templates) ->
            act.binding.viewPager.currentItem = position
            runUntil { page().adapter?.itemCount == 4 }
            showPage(page())
            assertEquals(templates, names(page()))
            assertTrue(page().getChildAt(0).findViewById<ImageView>(R.id.img_thumb).drawable != null)
            assertEquals(position, act.binding.tabLayout.selectedTabPosition)
            val rgb = act.getColor(colour)
            assertEquals(rgb, act.findViewById<TextView>(tabText).currentTextColor)
            assertEquals(rgb, act.binding.btAddNew.backgroundTintList!!.defaultColor)
            if (position > 0) assertEquals(act.getColor(R.color.gray_dark), act.findViewById<TextView>(expected[0].first).currentTextColor)
        }
    }

    @Test
    fun tappingLetterOpensItInTheViewer() {
        runUntil { page().adapter?.itemCount == 4 }
        showPage(page())
        val letter = names(page()).indexOf("Letter.docx")
        // A click on the card view fires the adapter's item listener.
        page().getChildAt(letter).findViewById<android.view.View>(R.id.card_view).performClick()
        val intent = openedViewer()
        // The template is expected under filesDir/Sample, opened by file Uri.
        assertEquals(Uri.fromFile(File(app.filesDir, "Sample/Letter.docx")), intent.data)
        assertEquals("Letter.docx", intent.getStringExtra("FILE_NAME"))
    }

    @Test
    fun addNewOnTheExcelTabOpensTheBlankWorkbook() {
        // Position 1 is the Excel tab, as in the expected list of the first test.
        act.binding.viewPager.currentItem = 1
        act.binding.btAddNew.performClick()
        assertEquals(Uri.fromFile(File(app.filesDir, "Sample/new_excel_2016.xlsx")), openedViewer().data)
    }

    @Test
    fun backToHomeEventClosesTheScreen() {
        // eventFlow drops events sent before its upstream subscription starts: send until one lands.
        runUntil { EventApp.sendSharedFlowEvent(AppEvent("EVENT_BACK_TO_HOME")); act.isFinishing }
    }
}

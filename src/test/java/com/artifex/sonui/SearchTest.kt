/*
 * Drives MainActivity's search screen end to end under Robolectric. openSearch writes five
 * one-byte documents, grants all-files access, waits until MainVM's txtFiles list is filled, then
 * taps the search button and waits for SearchTabsFragment to occupy the main container. The tests
 * type into its search box, switch tabs, and read the resumed result page through shown(), which
 * returns either the sorted row names or the empty-state message. until is the shared wait for
 * every step that finishes on the main looper.
 */
package com.artifex.sonui

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.android.providers.media.MediaProvider
import app.search.SearchTabsFragment
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app get() = MainApp.getAppInstance()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var host: MainActivity
    private lateinit var search: SearchTabsFragment

    /**
     * Idles the main looper and rechecks done every 10 ms for up to 5 s; it returns quietly on
     * timeout, so the assertion that follows reports the failure.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The page shown now: its row names, or its empty message. */
    private fun shown(): String {
        // Picks the one resumed fragment from the app.search package other than the tab host,
        // which is the selected tab's page; single throws if none or several match.
        val page = host.supportFragmentManager.fragments.single { it.javaClass.packageName == "app.search" && it !== search && it.isResumed }.requireView()
        // A visible empty layout means the page shows a message, not rows; otherwise the bound
        // rows' names are sorted so adapter order does not matter, and joined with ", ", giving
        // for example "report, report notes".
        return if (page.findViewById<View>(R.id.layout_empty).visibility == View.VISIBLE) page.findViewById<TextView>(R.id.tv_empty).text.toString()
        else page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).children
            .map { it.findViewById<TextView>(R.id.tv_name).text.toString() }.sorted().joinToString()
    }

    private fun tab(index: Int) {
        // Idling after select lets the page switch run before shown() looks for the resumed page.
        search.binding.tabLayout.getTabAt(index)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lists the documents on the main screen and taps its search button. */
    @Before
    fun openSearch() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test")
        val dir = File(Environment.getExternalStorageDirectory(), "Documents").apply { mkdirs() }
        // Two of the five names contain "report", which the query "Rep" matches; the shown names
        // carry no extension.
        listOf("report.pdf", "report notes.txt", "budget.xlsx", "slides.pptx", "letter.docx").forEach { File(dir, it).writeText("x") }
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // Without MANAGE_EXTERNAL_STORAGE the activity would not list the Documents files that the
        // search filters.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = controller.get()
        val vm = ViewModelProvider(host)[MainVM::class.java]
        // Waiting for the list to load means the search has data to filter before the button is
        // tapped.
        until { vm.txtFiles.value.isNotEmpty() }
        host.findViewById<View>(R.id.bt_search).performClick()
        until { host.supportFragmentManager.findFragmentById(R.id.frg_container_main) is SearchTabsFragment }
        search = host.supportFragmentManager.findFragmentById(R.id.frg_container_main) as SearchTabsFragment
    }

    @After
    fun close() = controller.close()

    @Test
    fun matchesShowInAllAndInTheirTypeTabOtherTabsSayNotFound() {
        search.binding.edtSearch.setText("Rep")
        // The prompt search_your_file is replaced once results arrive, so the wait ends on rows or
        // on the not-found message.
        until { shown().isNotEmpty() && shown() != host.getString(R.string.search_your_file) }
        assertEquals("report, report notes", shown())
        // Tab 2 keeps only the pdf match, report; tab 3 has neither match and shows
        // file_not_found.
        tab(2)
        until { shown() == "report" }
        assertEquals("report", shown())
        tab(3)
        assertEquals(host.getString(R.string.file_not_found), shown())
        // Back on tab 0 before the second query, so the not-found check covers that tab's page.
        tab(0)
        search.binding.edtSearch.setText("zzz")
        until { shown() == host.getString(R.string.file_not_found) }
        assertEquals(host.getString(R.string.file_not_found), shown())
    }

    @Test
    fun beforeAQueryAsksForOneAndCloseRemovesTheSearchScreen() {
        assertEquals(host.getString(R.string.search_your_file), shown())
        search.binding.imvClose.performClick()
        // Idling lets the removal commit before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(search.isAdded)
    }
}

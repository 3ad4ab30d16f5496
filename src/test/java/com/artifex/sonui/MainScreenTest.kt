/*
 * Runs MainActivity end to end over real files on external storage: the home tabs, the Recent tab,
 * the create button and the exit dialog. setUp registers MediaStore's provider and grants
 * MANAGE_EXTERNAL_STORAGE before any launch. doc() writes the files, and idleUntil() alternates
 * main-looper idling with short sleeps so that listing and database work off the main thread can
 * finish. Opening a file records it through the file DAO, which is what the Recent tab reads.
 * launch() keeps each controller so that tearDown closes every activity, including a second one
 * launched in the same test.
 */
package com.artifex.sonui

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.HomePagerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.android.providers.media.MediaProvider
import app.fragments.BaseFileListFragment
import app.fragments.HomeFragment
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.create_file.CreateFileAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import database.FileEntity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.adapter.FileAdapter
import ui.recentfile.RecentFileFragment

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = MainApp.getAppInstance()
    /**
     * Read through a getter, so each use asks the app's component again.
     */
    private val dao get() = (app.generatedComponent() as MainAppComponents.SingletonC).fileDao()

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test")
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /**
     * mkdirs() lets names with a folder, such as Docs/d.pptx, be written; each file holds "content
     * of" followed by its name.
     */
    private fun doc(name: String) = File(Environment.getExternalStorageDirectory(), name).apply {
        parentFile!!.mkdirs()
        writeText("content of $name")
    }

    /** Runs the main looper and background work until [done] holds, 10 s at most. */
    private fun idleUntil(done: () -> Boolean) {
        // The condition is checked after each idle, and a timeout just returns, so the caller's
        // assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private val launched = mutableListOf<AutoCloseable>()

    @After
    fun tearDown() = launched.forEach { it.close() }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).also { launched += it }.setup().get()

    /** Shows home tab [i] (0 All ... 5 TXT) and returns its list fragment. */
    private fun MainActivity.tab(i: Int): BaseFileListFragment<*> {
        val home = supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
        // Setting the page and then idling lets the pager create the page's fragment before
        // getItem(i) is read.
        home.binding.viewPager.currentItem = i
        shadowOf(Looper.getMainLooper()).idle()
        return (home.binding.viewPager.adapter as HomePagerAdapter).getItem(i) as BaseFileListFragment<*>
    }

    /**
     * currentList is the list the differ last handed to the adapter, which is what the rows show.
     */
    private fun names(adapter: FileAdapter) = adapter.differ.currentList.map { it.name }

    /**
     * Returns the tab's adapter once it shows n rows, or after the 10 s wait runs out.
     */
    private fun MainActivity.listed(i: Int, n: Int) = tab(i).adapter.also { a -> idleUntil { a.itemCount == n } }

    /** Taps row [row] of the All tab; returns the path the viewer was started on. */
    private fun MainActivity.open(row: Int): String {
        val list = tab(0).binding as ui.binding.FileListFragmentBinding
        list.recyclerV.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The click may start the viewer only after work off the main thread, so this waits for
        // the start to be recorded before taking it.
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
        val started = shadowOf(this).nextStartedActivity
        assertEquals(ViewEditorAct::class.java.name, started.component!!.className)
        val path = started.data!!.path!!
        // Also waits until the opened path is in the database, so that Recent can list it
        // afterwards.
        idleUntil { runBlocking { dao.getFileByPath(path) } != null }
        return path
    }

    /** Shows the Recent tab; returns what its list shows. */
    private fun MainActivity.recent(): () -> List<FileType> {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.frgM002Recent
        shadowOf(Looper.getMainLooper()).idle()
        val list = (supportFragmentManager.findFragmentByTag("RecentFileFragment") as RecentFileFragment).binding.recyclerView
        // Returns a reader rather than a snapshot, so callers see the list again after further
        // idling.
        return { (list.adapter as FileAdapter).differ.currentList }
    }

    @Test
    fun listsEachTypeInItsTabRefreshesAndShowsTheEmptyView() {
        // Modified times fall with the index: a.pdf 9,000,000 ms, b 8,000,000, c 7,000,000,
        // Docs/d.pptx 6,000,000. The All tab's expected order a, b, c, d is newest first, and it
        // includes the file in the subfolder.
        listOf("a.pdf", "b.docx", "c.xlsx", "Docs/d.pptx").forEachIndexed { i, n -> doc(n).setLastModified((9L - i) * 1_000_000) }
        val act = launch()
        assertEquals(listOf("a", "b", "c", "d"), names(act.listed(0, 4)))
        // Tabs 1 to 4 hold PPTX, PDF, DOCX and XLSX in turn, one file each.
        assertEquals(listOf("d"), names(act.listed(1, 1)))
        assertEquals(listOf("a"), names(act.listed(2, 1)))
        assertEquals(listOf("b"), names(act.listed(3, 1)))
        assertEquals(listOf("c"), names(act.listed(4, 1)))
        val txt = act.tab(5).binding as ui.binding.FileListFragmentBinding
        // No .txt file exists yet, so the TXT tab shows its empty view.
        idleUntil { txt.scNoFile.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, txt.scNoFile.visibility)

        doc("e.txt")
        // The refresh listener is a private field, so it is read by reflection and called as a
        // swipe would call it.
        val swipe = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (swipe.get(txt.swipeLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh picks up e.txt, which was written after launch, and hides the empty view.
        assertEquals(listOf("e"), names(act.listed(5, 1)))
        idleUntil { txt.scNoFile.visibility == View.GONE }
        assertEquals(View.GONE, txt.scNoFile.visibility)
    }

    @Test
    fun tappingARowOpensTheViewerAndRecentListsTheOpenedFiles() {
        val files = listOf("a.pdf", "b.docx", "c.xlsx").map { doc(it).path }
        val act = launch()
        act.listed(0, 3)
        val opened = (0..2).map { act.open(it) }
        // Compared as sets because only which files were opened is checked, not the row order.
        assertEquals(files.toSet(), opened.toSet())

        var shown = act.recent()
        idleUntil { shown().size == 3 }
        // Recent lists the most recently opened file first, and each size is the file's length on
        // disk.
        assertEquals(opened.reversed(), shown().map { it.path })
        assertEquals(opened.reversed().map { File(it).length() }, shown().map { it.size })

        // After the first opened file is deleted, a new launch's Recent drops it and its database
        // row is removed.
        File(opened[0]).delete()
        shown = launch().recent()
        idleUntil { shown().size == 2 }
        assertEquals(opened.drop(1).reversed(), shown().map { it.path })
        assertNull(runBlocking { dao.getFileByPath(opened[0]) })
    }

    @Test
    fun createOpensCreateFileActAndBackAsksBeforeExiting() {
        val act = launch()
        (act.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment).binding.btCreateFile.performClick()
        idleUntil { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(CreateFileAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        act.onBackPressedDispatcher.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        exit.findViewById<View>(R.id.bt_yes).performClick()
        // Lets delayed main-looper tasks of up to 300 ms run before the exit is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(act.isFinishing)
    }

    @Test
    fun recentKeepsTheTwentyNewestOf25RecordedFiles() {
        // Rows for f1 to f25 are inserted in order. Recent keeps the 20 newest, f25 down to f6,
        // which is takeLast(20) reversed, and the table itself is cut down to 20 rows.
        val paths = (1..25).map { doc("f$it.pdf").path }
        runBlocking { paths.forEach { dao.insert(FileEntity(path = it)) } }
        val shown = launch().recent()
        idleUntil { shown().size == 20 && runBlocking { dao.getAllFiles().first().size == 20 } }
        assertEquals(paths.takeLast(20).reversed(), shown().map { it.path })
        assertEquals(20, runBlocking { dao.getAllFiles().first().size })
    }
}

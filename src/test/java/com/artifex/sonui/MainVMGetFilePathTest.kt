/*
 * Checks that MainVM.getFilePath turns a file URI and a MediaStore content URI into the file's
 * absolute path, records each resolved file as a recent file in the app's file DAO, and gives null
 * for URIs that point at no local file. Each check goes through resolve, which starts getFilePath
 * on an IO coroutine and pumps the main looper until the callback fires. It then calls recentRow,
 * which polls the DAO because the recent row is written later. Both tests register a Robolectric
 * MediaProvider first, so content URIs can be inserted and queried.
 */
package com.artifex.sonui

import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.os.Environment
import android.provider.MediaStore
import com.android.providers.media.MediaProvider
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MainVMGetFilePathTest {
    /**
     * app and dao are getters without backing fields, so each use reads the application and DAO of
     * the current Robolectric run; the test and MainVM share this one DAO.
     */
    private val app get() = MainApp.getAppInstance()
    private val dao get() = (app.generatedComponent() as MainAppComponents.SingletonC).fileDao()

    /**
     * Writes one byte so the file exists with content, and creates Documents under the external
     * storage directory first.
     */
    private fun doc(name: String) = File(Environment.getExternalStorageDirectory(), "Documents/$name").apply {
        parentFile!!.mkdirs()
        writeText("x")
    }

    /**
     * Set by the getFilePath callback and kept after it, so the assertion after resolve reads the
     * type of the file just resolved.
     */
    private var type = ""

    /** Runs getFilePath off the main thread, as its callers do; its result (path, and [type]) comes on the main looper. */
    private fun resolve(vm: MainVM, uri: Uri): String? {
        // The "unset" marker separates "no callback yet" from a real null result, which is a valid
        // answer for URIs that name no file.
        var path: String? = "unset"
        GlobalScope.launch(Dispatchers.IO) { vm.getFilePath(uri) { p, t -> type = t; path = p } }
        // Polls for at most 5 s; on timeout "unset" is returned and the caller's assertEquals
        // fails.
        val end = System.currentTimeMillis() + 5_000
        while (path == "unset" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return path
    }

    /** Waits for addRecentFile's background insert. */
    private fun recentRow(path: String) = runBlocking {
        val end = System.currentTimeMillis() + 5_000
        // runBlocking allows the suspending DAO call from the test thread; after 5 s of polling
        // the final lookup returns null and assertNotNull fails.
        while (dao.getFileByPath(path) == null && System.currentTimeMillis() < end) Thread.sleep(10)
        dao.getFileByPath(path)
    }

    @Test
    fun fileAndMediaStoreUrisResolveToTheirPathAndBecomeRecent() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val vm = MainVM(dao)
        val pdf = doc("a.pdf")
        assertEquals(pdf.path, resolve(vm, Uri.fromFile(pdf)))
        assertEquals("pdf", type)
        assertNotNull(recentRow(pdf.path))

        val docx = doc("b.docx")
        // The inserted row's DATA column holds the path, and the returned content URI is what the
        // view model has to map back to it.
        val item = app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.Files.FileColumns.DATA, docx.absolutePath) })!!
        assertEquals(docx.absolutePath, resolve(vm, item))
        assertNotNull(recentRow(docx.absolutePath))
    }

    @Test
    fun aUriThatStandsForNoFileGivesNull() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val vm = MainVM(dao)
        // No row with id 999 is inserted in this test, so the lookup finds nothing; the https URI
        // has no local file behind it.
        assertEquals(null, resolve(vm, MediaStore.Files.getContentUri("external", 999)))
        assertEquals(null, resolve(vm, Uri.parse("https://example.com/a.pdf")))
    }
}

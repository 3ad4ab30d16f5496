/*
 * Runs the options sheet that DialogOption shows for a single PDF. Before each test, a real file
 * is written under Documents, MediaStore's provider is registered, and a Host activity builds
 * MainVM with the app's file DAO. loadAllFile() then fills pdfFiles, and until() polls for the
 * result. Each test shows the sheet for the one listed PDF, taps a row and checks the file on
 * disk, the view model's list, the toasts or the details activity that was started.
 */
package com.artifex.sonui

import android.app.Dialog
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.permission.forgetFileProviderRoots
import app.rating.DialogOption
import com.android.providers.media.MediaProvider
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.file_details.FileDetailsAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogOptionTest {
    /** Stands in for the main screen: an activity whose view models include MainVM. */
    class Host : AppCompatActivity() {
        /**
         * MainVM takes the DAO as a constructor argument, so this factory is what lets
         * ViewModelProvider(host) build it.
         */
        override val defaultViewModelProviderFactory = viewModelFactory {
            initializer { MainVM((MainApp.getAppInstance().generatedComponent() as MainAppComponents.SingletonC).fileDao()) }
        }
    }

    private lateinit var host: Host
    private lateinit var vm: MainVM
    private val dir = File(Environment.getExternalStorageDirectory(), "Documents")
    /**
     * Its bytes "%PDF-1.4 report" number 15, which is the "15 B" the info test expects.
     */
    private val pdf = File(dir, "report.pdf")

    /**
     * Gives up silently after 5 s, so it is the assertion that follows which reports a timeout.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lists the device's files into MainVM, as the main screen does. */
    @Before
    fun listFiles() {
        forgetFileProviderRoots()
        dir.mkdirs()
        pdf.writeBytes("%PDF-1.4 report".toByteArray())
        // Registered before the activity exists and before loadAllFile runs.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        vm = ViewModelProvider(host)[MainVM::class.java]
        vm.loadAllFile()
        // Blocks the start of each test until the listing holds the PDF.
        until { vm.pdfFiles.value.isNotEmpty() }
    }

    /** Shows the sheet for the listed PDF and taps one of its rows. */
    private fun tap(row: Int) {
        // single() fails the test unless exactly one PDF was listed.
        DialogOption.newInstance(vm.pdfFiles.value.single()).show(host.supportFragmentManager, DialogOption.tag)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun renameTo(name: String) {
        tap(R.id.bt_rename)
        // After the rename row is tapped, the newest dialog is the one that asks for the name.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_text).setText(name)
        dialog.findViewById<android.view.View>(R.id.bt_ok).performClick()
    }

    @Test
    fun renameRefusesEmptyNamesAndSlashesAndRenamesOnDiskAndInTheList() {
        // Both the empty name and a name containing a slash must give the same refusal toast and
        // leave the file where it was; resetting before each one makes the wait see a new toast.
        for (bad in listOf("", "a/b")) {
            ShadowToast.reset()
            renameTo(bad)
            until { ShadowToast.getLatestToast() != null }
            assertEquals(host.getString(R.string.rename_refused), ShadowToast.getTextOfLatestToast())
            assertTrue(pdf.exists())
        }
        // The name is typed without an extension: on disk the file becomes renamed.pdf, and the
        // list updates both the name and the path.
        renameTo("renamed")
        until { vm.pdfFiles.value.single().name == "renamed" }
        assertFalse(pdf.exists())
        assertTrue(File(dir, "renamed.pdf").exists())
        assertEquals(File(dir, "renamed.pdf").path, vm.pdfFiles.value.single().path)
    }

    @Test
    fun deleteAfterConfirmingRemovesTheFileAndItsRow() {
        tap(R.id.bt_delete)
        // The newest dialog is now the confirmation that opens after the delete row is tapped.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.bt_yes).performClick()
        until { vm.pdfFiles.value.isEmpty() }
        assertEquals(emptyList<Any>(), vm.pdfFiles.value)
        assertFalse(pdf.exists())
    }

    @Test
    fun infoOpensTheFileDetails() {
        tap(R.id.bt_info)
        // Builds the details screen from the intent the sheet started, so it shows what that
        // intent carries.
        val details = Robolectric.buildActivity(FileDetailsAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val file = vm.pdfFiles.value.single()
        // Expected in order: the name without its extension, the full path, the list item's own
        // date text, and the 15 bytes shown as "15 B".
        assertEquals(listOf("report", pdf.path, file.date, "15 B"), listOf(R.id.tv_file_name, R.id.tv_file_location, R.id.time, R.id.file_size)
            .map { details.findViewById<TextView>(it).text.toString() })
    }
}

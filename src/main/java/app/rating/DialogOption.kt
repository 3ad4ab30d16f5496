/*
 * The file's actions come from a FileType that newInstance stores under "file". onCreateView reads
 * it back to fill the header and wire each row. Opening waits for the interstitial and then
 * records the file as recent. Rename and delete run their work through MainVM from dialogs that
 * stay up after the sheet is gone.
 */
package app.rating

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import ads.showInterstitialAd
import app.permission.createConfirmDialog
import app.permission.createEditDialog
import app.permission.shareFile
import app.permission.toast
import app.print.PrintHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.file_details.FileDetailsAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import java.io.File
import ui.binding.FileOptionDialogBinding

/**
 * Bottom sheet of one file's actions: open, rename, delete, share, print (PDFs only) and details.
 * Each row closes the sheet; rename and delete go on in their own dialogs through the activity's
 * MainVM.
 */
class DialogOption : BottomSheetDialogFragment() {
    private val viewModel: MainVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The sheet must be built through newInstance; without the "file" argument this throws.
        val file = requireArguments().getParcelable<FileType>("file")!!
        val binding = FileOptionDialogBinding.inflate(inflater, container, false)
        binding.tvName.text = file.name
        binding.tvDate.text = file.date
        // Any FileType other than the four matched subtypes, such as Txt, gets the text icon.
        binding.fileThumb.setImageResource(
            when (file) {
                is Pdf -> R.drawable.ic_file_pdf
                is Ppt -> R.drawable.ic_file_ppt
                is Excel -> R.drawable.ic_file_excel
                is Word -> R.drawable.ic_file_word
                else -> R.drawable.ic_file_txt
            }
        )
        binding.btPrint.isVisible = file is Pdf
        binding.btOpen.setOnClickListener { close { open(file) } }
        binding.btRename.setOnClickListener { close { rename(file) } }
        binding.btDelete.setOnClickListener { close { delete(file) } }
        binding.btShare.setOnClickListener { close { shareFile(requireContext(), file.path) } }
        binding.btPrint.setOnClickListener { close { PrintHelper.getInstance().printPdf(requireActivity(), file.path, null) } }
        binding.btInfo.setOnClickListener {
            close { startActivity(Intent(requireContext(), FileDetailsAct::class.java).putExtra("ITEM_FILE_TYPE", file)) }
        }
        return binding.root
    }

    /** Runs the row's action while the sheet is still attached, then closes it. */
    private fun close(action: () -> Unit) {
        action()
        dismiss()
    }

    private fun open(file: FileType) {
        // Activity and view model are captured now because close dismisses the sheet before the ad
        // callback runs, and requireActivity would then throw.
        val activity = requireActivity()
        val vm = viewModel
        // A null adManager is accepted; the extension then runs the block at once.
        vm.adManager.showInterstitialAd(activity) {
            // The file is added to recents only when it is actually opened, after the ad step.
            vm.addRecentFile(file.path)
            val intent = Intent(activity, ViewEditorAct::class.java)
            intent.data = Uri.fromFile(File(file.path))
            intent.putExtra("FILE_NAME", file.name)
            intent.action = Intent.ACTION_VIEW
            activity.startActivity(intent)
        }
    }

    private fun rename(file: FileType) {
        val context = requireActivity()
        val vm = viewModel
        // The edit dialog stays open when MainVM refuses the name, and a toast says so; it closes
        // only on success.
        createEditDialog(context, file.name) { dialog, name ->
            vm.doRename(file, name) { done ->
                if (done) dialog.dismiss() else context.toast(context.getString(R.string.rename_refused))
            }
        }.show()
    }

    private fun delete(file: FileType) {
        val vm = viewModel
        // The confirm dialog closes once deleteFile calls back.
        createConfirmDialog(
            requireActivity(), getString(R.string.delete_file), getString(R.string.delete_file_content, file.name)
        ) { dialog -> vm.deleteFile(file) { dialog.dismiss() } }.show()
    }

    companion object FileActionDialogCompanion {
        /**
         * Tag to pass when showing the sheet.
         */
        const val tag = "DialogOption"

        fun newInstance(file: FileType) = DialogOption().apply { arguments = bundleOf("file" to file) }
    }
}

/*
 * Builds two themed dialogs from view bindings, a yes/no confirmation and a single-field rename,
 * and returns them unshown, so the caller must call show(). Cancel buttons dismiss directly, while
 * the confirming buttons hand the dialog to the caller's callback, which is then responsible for
 * dismissing it.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.obrino.slideshow.viewer.powerpointofficereader.R
import ui.binding.ConfirmDialogBinding
import ui.binding.EditTextDialogBinding

fun createConfirmDialog(
    context: Context,
    title: String,
    content: String,
    doConfirm: (dialog: Dialog) -> Unit
): Dialog {
    val dialog = Dialog(context, R.style.dialog_theme)
    ConfirmDialogBinding.inflate(dialog.layoutInflater).run {
        dialog.setContentView(root)
        tvTitle.text = title
        tvContent.text = content

        btNo.setOnClickListener { dismissOnClick(dialog, it) }
        // Yes does not dismiss; doConfirm receives the dialog so it can close it.
        btYes.setOnClickListener { confirmOnClick(doConfirm, dialog, it) }
    }
    return dialog
}

private fun dismissOnClick(dialog: Dialog, it: View) {
    dialog.dismiss()
}

private fun confirmOnClick(
    doConfirm: (dialog: Dialog) -> Unit,
    dialog: Dialog,
    it: View
) {
    doConfirm(dialog)
}

fun createEditDialog(
    context: Context,
    currName: String,
    doOk: (dialog: Dialog, name: String) -> Unit
): Dialog {
    val dialog = Dialog(context, R.style.dialog_theme)
    EditTextDialogBinding.inflate(dialog.layoutInflater).run {
        dialog.setContentView(root)
        editText.setText(currName)
        editText.requestFocus()
        // The keyboard is requested before the dialog is shown; the soft input mode below asks
        // again for it to be visible when the window gets focus.
        WindowCompat.getInsetsController(dialog.window!!, editText)
            .show(WindowInsetsCompat.Type.ime())
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        btCancel.setOnClickListener { dismissEditOnClick(dialog, it) }
        btOk.setOnClickListener { submitEditOnClick(doOk, dialog, this, it) }
    }
    return dialog
}

private fun dismissEditOnClick(dialog: Dialog, it: View) {
    dialog.dismiss()
}

private fun submitEditOnClick(
    doOk: (dialog: Dialog, name: String) -> Unit,
    dialog: Dialog,
    binding: EditTextDialogBinding,
    it: View
) {
    // Passes the text as typed, untrimmed and possibly empty.
    doOk(dialog, binding.editText.text.toString())
}

package app.rating

import android.app.Activity
import android.app.Dialog
import com.obrino.slideshow.viewer.powerpointofficereader.R
import ui.binding.PermissionDialogBinding

/**
 * The prompt asking for access to the user's files; its button runs the positive action.
 */
class AppBaseFragment(activity: Activity) : Dialog(activity, R.style.dialog_theme) {
    private val binding = PermissionDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    fun setOnPositiveAction(action: () -> Unit) {
        binding.btGoSetting.setOnClickListener { action() }
    }
}

/*
 * Checks and requests storage, notification and internet permissions from an Activity. The main
 * flow, askPerAccessAllFileAndBack, returns at once when read/write storage permission or
 * all-files access is already held. Otherwise it shows a prompt dialog. On Android R and later,
 * its positive action opens an all-files-access settings screen and polls in the background until
 * access appears. On older versions it falls back to the runtime storage request. Dismissing the
 * dialog runs the optional callback and stops any poll.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obrino.slideshow.viewer.powerpointofficereader.common.SwitchIntroActivity
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import app.rating.AppBaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reports whether the user allows notifications for this app, whatever the platform version,
 * through NotificationManagerCompat.
 */
fun Context.areNotificationsEnabled(): Boolean {
    val notificationManagerCompat = NotificationManagerCompat.from(this)
    return notificationManagerCompat.areNotificationsEnabled()
}

fun Activity.askPerAccessAllFileAndBack(requestCode: Int, onPermissionGranted: () -> Unit, onDismissCallback: (() -> Unit)? = null) {
    // Either check is enough here; below R isAllFilesAccessGranted is always false, so only the
    // runtime permissions count there.
    if (hasStoragePermissions() || isAllFilesAccessGranted()) {
        onPermissionGranted(); return
    }
    // Both locals are captured by the dialog lambdas, so they keep their values across repeated
    // taps of the positive action within one dialog.
    var manageAllFilesJob: Job? = null
    var switchIntroShown = false

    val storagePermissionPromptDialog = AppBaseFragment(this).apply {
        setOnPositiveAction {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The per-package all-files screen is tried first, then the general all-files
                // list, then the app details page, each only if the previous startActivity threw;
                // for a package "a.b" every intent carries the data "package:a.b".
                try {
                    startActivity(Intent().apply {
                        action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        data = Uri.parse(String.format("package:%s", packageName))
                    })
                } catch (_: Exception) {
                    try {
                        startActivity(Intent().apply {
                            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                            data = Uri.parse(String.format("package:%s", packageName))
                        })
                    } catch (_: Exception) {
                        startActivity(Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.parse(String.format("package:%s", packageName))
                        })
                    }
                }
                // Poll until all-files access is granted, then return to the main screen. A poll
                // left from an earlier tap stops first, so only one runs.
                manageAllFilesJob?.cancel()
                manageAllFilesJob = CoroutineScope(Dispatchers.IO).launch {
                    while (isActive) {
                        if (isFinishing) cancel()
                        // On grant this brings MainActivity forward with CLEAR_TOP, which removes
                        // activities above an existing instance in the task, then reports success
                        // and closes the dialog on the main thread before ending the loop.
                        if (isAllFilesAccessGranted()) {
                            withContext(Dispatchers.Main) {
                                startActivity(Intent(this@askPerAccessAllFileAndBack, MainActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                })
                                onPermissionGranted()
                                dismiss()
                            }
                            cancel()
                        }
                        // Each pass waits 200 ms; on the first pass only, an extra 100 ms comes
                        // before SwitchIntroActivity is launched over the settings screen, about
                        // 300 ms after the tap, and the flag stops later taps from relaunching it.
                        delay(200)
                        if (!switchIntroShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            delay(100)
                            switchIntroShown = true
                            startActivity(Intent(this@askPerAccessAllFileAndBack, SwitchIntroActivity::class.java))
                        }
                    }
                }
            } else {
                // The result comes to the Activity's onRequestPermissionsResult under the caller's
                // requestCode.
                requestStoragePermissions(requestCode)
                dismiss()
            }
        }
        // Cancelling here keeps the poll from outliving the dialog, whether the grant path closed
        // it or the user did.
        setOnDismissListener { 
            onDismissCallback?.invoke()
            manageAllFilesJob?.cancel()
        }
        show()
    }
}
/**
 * Returns false below R because isExternalStorageManager exists only from R on.
 */
fun isAllFilesAccessGranted(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        android.os.Environment.isExternalStorageManager()
    } else false
}
/**
 * True only when both READ and WRITE external storage are granted.
 */
fun Activity.hasStoragePermissions(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
}

fun Activity.requestInternetPermission() {
    // The fixed request code 100002 is what result handlers must match.
    requestPermissions(
        arrayOf(Manifest.permission.INTERNET),
        100002
    )
}

fun Activity.requestNotificationPermission(requestCode: Int) {
    // Below TIRAMISU nothing is requested and no result callback follows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode
        )
    }
}

fun Activity.requestStoragePermissions(
    requestCode: Int
) {
    requestPermissions(
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        requestCode
    )
}

package app.helper

import android.app.Activity
import com.core.adslib.sdk.openbeta.BaseOpenApplication

/**
 * Hands the launch intent's request code, notification file and VIEW uri to the app-open manager,
 * which passes them on to the screen it opens after the splash.
 */
fun setup(activity: Activity) {
    BaseOpenApplication.getAppOpenManager().apply {
        requestCode = activity.intent.getIntExtra("REQUEST_CODE_EXTRA", 0)
        notiPdfPath = activity.intent.getStringExtra("PATH_FILE_FROM_NOTI")
        pdfPath = activity.intent.data?.toString()
    }
}

/*
 * Contract for starting a document scan from an activity, with the result delivered through the
 * given launcher.
 */
package app.events

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

interface ScannerLauncher {
    fun launchScanner(
        activity: Activity,
        resultFormat: Int,
        scannerLauncher: ActivityResultLauncher<IntentSenderRequest>,
        maxPages: Int
    )
}

/*
 * Starts the ML Kit document scanner. It builds scanner options from the caller's page limit and
 * optional format, asks the client for a start intent, and passes that intent to the caller's
 * ActivityResultLauncher, whose callback receives the scan result. A failure to get the intent is
 * shown only as a toast.
 */
package app.events

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.permission.toast
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning

class DocumentScannerHelper(private val context : Context) : ScannerLauncher {

    override fun launchScanner(
        activity: Activity,
        resultFormat: Int,
        scannerLauncher: ActivityResultLauncher<IntentSenderRequest>,
        maxPages: Int
    ) {
        val optionsBuilder = GmsDocumentScannerOptions.Builder()
            .setResultFormats(102)
            .setGalleryImportAllowed(true)
            .e(maxPages)

        // -1 keeps the builder's default
        if (resultFormat != -1){
            optionsBuilder.c(resultFormat)
        }

        val options = optionsBuilder.build()

        val scanner = GmsDocumentScanning.getClient(options)
        scanner.getStartScanIntent(activity)
            .addOnSuccessListener {
                // Advances the shared ad counter only when it is not already a multiple of the
                // editor count: with a count of 3, a counter of 4 becomes 5, while 6 stays 6.
                if (ConstantAds.adCounter % AdsTestUtils.getCountEditor(context) != 0){
                    ConstantAds.adCounter ++
                }

                // open scanner
                val intentSenderRequest = IntentSenderRequest.Builder(it).build()
                scannerLauncher.launch(intentSenderRequest)
            }
            .addOnFailureListener {
                // No toast is shown when the exception has no message.
                it.message?.let {
                    context.toast(it)
                }
            }
    }
}

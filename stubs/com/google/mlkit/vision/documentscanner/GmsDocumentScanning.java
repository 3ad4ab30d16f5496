// Stand-in for ML Kit's document scanner client, which no registry serves and which drives the
// camera. Its scan intent opens StandInScanActivity.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanning {
    public static GmsDocumentScanning getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanning();
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        Intent intent = new Intent(activity, StandInScanActivity.class);
        return Tasks.forResult(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}

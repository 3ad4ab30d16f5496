// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback, which no registry serves.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** Runs a shown ad's callbacks in order (showed, impression, dismissed) on the main thread. */
    public static void show(Supplier<FullScreenContentCallback> current) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = current.get();
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}

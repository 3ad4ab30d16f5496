/*
 * No-op base for ad event callbacks, so subclasses override only the events they need.
 */
package com.core.adslib.sdk.admob;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;

public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdFailed(@Nullable AdError adError) {
    }

    public void onAdClosed() {
    }

    public void onAdShown() {
    }

    public void onAdRewarded() {
    }
}

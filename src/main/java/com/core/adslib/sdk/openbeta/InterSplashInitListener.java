/*
 * Starts loading the splash interstitial once Mobile Ads initialization completes, whatever the
 * status; manager and activity must be set before the SDK calls back.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class InterSplashInitListener implements OnInitializationCompleteListener {
    public InterSplashManager manager;
    public Activity activity;

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        manager.loadAd(activity);
    }
}

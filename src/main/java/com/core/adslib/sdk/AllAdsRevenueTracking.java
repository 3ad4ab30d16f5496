/*
 * Sends one paid ad event to both Firebase and AppsFlyer, and drops it when adValue is null.
 */
package com.core.adslib.sdk;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

public class AllAdsRevenueTracking {

    public static void trackAdRevenue(Context context, AdapterResponseInfo adapterResponseInfo, AdValue adValue, String adFormat, String adUnitName) {
        if (adValue == null) {
            return;
        }
        // Firebase is logged first; an exception there would stop the AppsFlyer call.
        FirebaseTracking.logAdImpression(context, adapterResponseInfo, adValue, adFormat, adUnitName);
        AppsFlyerTracking.trackAdRevenueAppsFlyer(context, adapterResponseInfo, adValue, adFormat, adUnitName);
    }
}

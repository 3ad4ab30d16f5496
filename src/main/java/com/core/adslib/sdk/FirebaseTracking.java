/*
 * Logs named events and AdMob paid impressions to Firebase Analytics, fetching the instance on
 * each call.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.os.Bundle;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracking {

    public static void logEvent(Context context, String eventName) {
        AdsTestUtils.logDebug("logEventFirebase: " + eventName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Events carry an empty Bundle, so only the name is recorded.
        firebaseAnalytics.logEvent(eventName, new Bundle());
    }

    public static void logAdImpression(Context context, AdapterResponseInfo adapterResponseInfo, AdValue adValue, String adFormat, String adUnitName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // A null adValue logs nothing.
        if (adValue != null) {
            // Micros become dollars, so 1,200,000 micros gives 1.2; the currency is always
            // labelled USD.
            double adValueUSD = adValue.getValueMicros() / 1000000.0;
            Bundle params = new Bundle();
            params.putString("ad_platform", "ADMOD");
            params.putString("ad_format", adFormat);
            params.putString("ad_unit_name", adUnitName);
            params.putDouble("value", adValueUSD);
            params.putString("currency", "USD");

            // ad_source is added only when adapter info is present.
            if (adapterResponseInfo != null) {
                params.putString("ad_source", adapterResponseInfo.getAdSourceName());
            }
            firebaseAnalytics.logEvent("ad_impression", params);
        }
    }
}

/*
 * Callback through which GDPRConsentManager reports whether ads may be requested: true once
 * MobileAds initialization has been triggered, false otherwise.
 */
package com.core.adslib.sdk;

public interface GdprConsent {
    void onConsentResult(boolean granted);
}

package com.core.adslib.sdk;

/**
 * Told when an interstitial popup opens and when it is over; onAdsClose also comes when no ad
 * shows, so the caller's flow always goes on.
 */
public interface OnAdsPopupListener {
    void onAdsClose();

    default void onAdOpened() {
    }

    default void onReloadPopupAds() {
    }
}

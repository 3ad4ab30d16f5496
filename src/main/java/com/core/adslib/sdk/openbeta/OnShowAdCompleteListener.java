package com.core.adslib.sdk.openbeta;

/**
 * Told when the app-open ad flow is over, including when no ad was ready to show.
 */
public interface OnShowAdCompleteListener {
    void onShowAdComplete();
}

/*
 * When a rewarded interstitial closes or fails to show, this callback clears the ad stored in its
 * OneRewardInterstitialAdsUtils. On close it also tells that object's listener. The utils field
 * must be set before the ad SDK calls the dismiss or failure handler, because both handlers
 * dereference it.
 */
package com.core.adslib.sdk;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class OneRewardFullScreenCallback extends FullScreenContentCallback {
    public OneRewardInterstitialAdsUtils utils;

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The stored ad is cleared before the listener is notified, so the listener already sees
        // no ad held.
        OneRewardInterstitialAdsUtils.setRewardedAd(utils, null);

        // OneRewardLoadCallback sets the result to 0 on each successful load, and 0 selects
        // onDismissed; any other value selects onDismissedWithResult.
        if (OneRewardInterstitialAdsUtils.getResult(utils) == 0) {
            if (utils.listener != null)
                utils.listener.onDismissed();
        } else {
            if (utils.listener != null)
                utils.listener.onDismissedWithResult();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        OneRewardInterstitialAdsUtils.setRewardedAd(utils, null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}

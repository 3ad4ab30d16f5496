/*
 * Receives the result of loading a rewarded interstitial and records it in the shared
 * OneRewardInterstitialAdsUtils. On success it stores the ad, marks loading finished and resets
 * the result to 0. On failure it marks loading finished, notifies the listener once and drops any
 * stored ad.
 */
package com.core.adslib.sdk;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

class OneRewardLoadCallback extends RewardedInterstitialAdLoadCallback {
    public OneRewardInterstitialAdsUtils utils;

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        OneRewardInterstitialAdsUtils.setRewardedAd(utils, rewardedAd);
        OneRewardInterstitialAdsUtils.setLoadFinished(utils, true);
        // Resetting to 0 means the next dismissal reports onDismissed unless something changes the
        // result in between.
        OneRewardInterstitialAdsUtils.setResult(utils, 0);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Loading counts as finished on failure as well as on success.
        OneRewardInterstitialAdsUtils.setLoadFinished(utils, true);
        OneRewardInterstitialAdsUtils.getAdUnitId(utils);

        if (utils.listener != null) {
            utils.listener.onLoadFailed();
            // Clearing the listener after notifying means this utils object sends it nothing
            // further, including dismissal callbacks.
            utils.listener = null;
        }
        OneRewardInterstitialAdsUtils.setRewardedAd(utils, null);
    }
}

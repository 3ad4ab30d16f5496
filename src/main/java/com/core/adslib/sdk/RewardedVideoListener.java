package com.core.adslib.sdk;

/**
 * Outcome of a rewarded ad (OneRewardAdsUtils: the first three) or a rewarded interstitial
 * (OneRewardInterstitialAdsUtils: the last three).
 */
public interface RewardedVideoListener {
    void onRewardEarned();

    void onAdClosedWithoutReward();

    void onAdNotAvailable();

    void onDismissed();

    void onDismissedWithResult();

    void onLoadFailed();
}

/*
 * Holds the state of one rewarded interstitial ad: the loaded ad, whether loading has finished,
 * the listener, a result code and the ad unit ID. OneRewardLoadCallback and
 * OneRewardFullScreenCallback read and write this state through the static accessors. When the
 * object is registered as a lifecycle observer, it drops the ad on ON_DESTROY.
 */
package com.core.adslib.sdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class OneRewardInterstitialAdsUtils implements LifecycleObserver {
    public RewardedInterstitialAd rewardedAd;
    public boolean loadFinished;
    public RewardedVideoListener listener;
    /**
     * 0 sends a dismissal to onDismissed, and any other value sends it to onDismissedWithResult;
     * every successful load resets it to 0.
     */
    public int result;
    public String adUnitId;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        rewardedAd = null;
    }

    public static String getAdUnitId(OneRewardInterstitialAdsUtils utils) {
        return utils.adUnitId;
    }

    public static int getResult(OneRewardInterstitialAdsUtils utils) {
        return utils.result;
    }

    public static void setResult(OneRewardInterstitialAdsUtils utils, int result) {
        utils.result = result;
    }

    public static void setLoadFinished(OneRewardInterstitialAdsUtils utils, boolean loadFinished) {
        utils.loadFinished = loadFinished;
    }

    public static void setRewardedAd(OneRewardInterstitialAdsUtils utils, RewardedInterstitialAd rewardedAd) {
        utils.rewardedAd = rewardedAd;
    }
}

package com.core.adslib.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holds at most one loaded rewarded ad. The numbered helper classes show it and react to its
 * callbacks through the static accessors.
 */
public class OneRewardAdsUtils implements LifecycleObserver {

    public RewardedAd rewardedAd;
    public int rewardAmount = 0;
    public boolean readyToShow = false;
    public FullScreenContentCallback fullScreenCallback;
    public OnUserEarnedRewardListener rewardListener;
    public RewardedVideoListener videoListener;
    public Activity activity;


    /**
     * Does nothing while an ad is held, so a loaded but unshown ad blocks another load. activity
     * must be set first.
     */
    public final void loadRewardedAd() {
        if (rewardedAd == null) {

            RewardedAd.load(
                    activity,
                    AdsTestUtils.getAdmobRewardId(activity),
                    AdsTestUtils.buildAdRequestWithRating(AppContext.getInstance().getContext()),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            super.onAdLoaded(ad);
                            rewardedAd = ad;
                            // readyToShow turns true on both success and failure, so a waiting
                            // show loop stops either way and finds rewardedAd null after a
                            // failure.
                            readyToShow = true;
                            // Reset so the dismiss callback can tell a rewarded view (non-zero
                            // amount) from a closed one.
                            rewardAmount = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            readyToShow = true;
                            if (videoListener != null) {
                                videoListener.onAdNotAvailable();
                                // Cleared so the listener hears "not available" at most once.
                                videoListener = null;
                            }
                            rewardedAd = null;
                        }
                    }
            );
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        // Only drops the reference; listeners are left as they are.
        rewardedAd = null;
    }

    public static Activity getActivity(OneRewardAdsUtils utils) {
        return utils.activity;
    }

    public static int getRewardAmount(OneRewardAdsUtils utils) {
        return utils.rewardAmount;
    }

    public static boolean isReadyToShow(OneRewardAdsUtils utils) {
        return utils.readyToShow;
    }

    public static FullScreenContentCallback getFullScreenCallback(OneRewardAdsUtils utils) {
        return utils.fullScreenCallback;
    }

    public static RewardedAd getRewardedAd(OneRewardAdsUtils utils) {
        return utils.rewardedAd;
    }

    public static OnUserEarnedRewardListener getRewardListener(OneRewardAdsUtils utils) {
        return utils.rewardListener;
    }

    public static void setRewardAmount(OneRewardAdsUtils utils, int rewardAmount) {
        utils.rewardAmount = rewardAmount;
    }

    public static void setReadyToShow(OneRewardAdsUtils utils, boolean readyToShow) {
        utils.readyToShow = readyToShow;
    }

    public static void setRewardedAd(OneRewardAdsUtils utils, RewardedAd rewardedAd) {
        utils.rewardedAd = rewardedAd;
    }

    public static void requestRewardedAd(OneRewardAdsUtils utils) {
        utils.loadRewardedAd();
    }
}

/*
 * Loads one rewarded ad and keeps it, along with flags and listeners, on public fields.
 * loadRewardedAd requests only when rewardedAd is null. A successful load stores the ad, sets
 * readyToShow and resets rewardAmount; a failed load also sets readyToShow, clears the ad and
 * tells videoListener that no ad is available. ShowWhenReadyObserver checks readyToShow on each
 * emitted tick, then either shows the ad or reports it missing, and disposes its subscription.
 * RewardEarnedListener records the granted amount, and RewardFullScreenCallback uses it on
 * dismissal to choose between the reward and no-reward callbacks before clearing the ad and
 * loading the next one.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Holds at most one loaded rewarded ad. The nested helper classes show it and react to its
 * callbacks through the static accessors.
 */
public class OneRewardAdsUtils implements LifecycleObserver {

    public RewardedAd rewardedAd;
    /**
     * Zero means no reward has been recorded; each successful load resets it. For example, an ad
     * that grants 10 leaves 10 here, so dismissal calls onRewardEarned.
     */
    public int rewardAmount = 0;
    /**
     * Becomes true once a load attempt finishes, whether it succeeds or fails;
     * ShowWhenReadyObserver waits for it before acting.
     */
    public boolean readyToShow = false;
    public FullScreenContentCallback fullScreenCallback;
    public OnUserEarnedRewardListener rewardListener;
    /**
     * Set to null after onAdNotAvailable in the load-failure and observer paths, so in those paths
     * it is told only once.
     */
    public RewardedVideoListener videoListener;
    public Activity activity;


    public final void loadRewardedAd() {
        // A held ad blocks new requests, so the field must be cleared (on dismissal, failure to
        // show or destroy) before another ad can load.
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
                            readyToShow = true;
                            rewardAmount = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Setting readyToShow on failure lets a waiting ShowWhenReadyObserver
                            // finish and dispose; the listener has already been told and cleared
                            // here, so it is not told twice.
                            readyToShow = true;
                            if (videoListener != null) {
                                videoListener.onAdNotAvailable();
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
        // Only drops the ad reference; readyToShow, rewardAmount and the listeners keep their
        // values.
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

    /**
     * Lets the nested classes trigger a reload through the same null check as loadRewardedAd.
     */
    public static void requestRewardedAd(OneRewardAdsUtils utils) {
        utils.loadRewardedAd();
    }

    /**
     * Reports revenue for the ad currently held in the field, and skips the report when that ad or
     * its unit id is null.
     */
    static class PaidEventListener implements OnPaidEventListener {
        public OneRewardAdsUtils rewardAdsUtils;

        public void onPaidEvent(@NonNull AdValue value) {
            if (OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils) != null && OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).getAdUnitId() != null)
                AllAdsRevenueTracking.trackAdRevenue(OneRewardAdsUtils.getActivity(this.rewardAdsUtils), OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).getResponseInfo().getLoadedAdapterResponseInfo(), value, "REWARDED", OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).getAdUnitId());
        }
    }

    /**
     * Each tick does nothing until readyToShow is true; it then acts once and disposes, so one
     * subscription leads to at most one show.
     */
    static class ShowWhenReadyObserver implements Observer<Long> {
        public Disposable subscription;

        public OneRewardAdsUtils rewardAdsUtils;

        public void onSubscribe(Disposable subscription) {
            this.subscription = subscription;
        }

        public void onError(Throwable e) {}

        public void onComplete() {}

        public void onNext(Long aLong) {
            if (OneRewardAdsUtils.isReadyToShow(this.rewardAdsUtils)) {
                if (OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils) != null) {
                    // The full-screen callback is attached before showing, so dismissal and show
                    // failures reach RewardFullScreenCallback.
                    OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).setFullScreenContentCallback(OneRewardAdsUtils.getFullScreenCallback(this.rewardAdsUtils));
                    SpecialsBridge.rewardedAdShow(OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils), OneRewardAdsUtils.getActivity(this.rewardAdsUtils), OneRewardAdsUtils.getRewardListener(this.rewardAdsUtils));
                } else if (this.rewardAdsUtils.videoListener != null) {
                    this.rewardAdsUtils.videoListener.onAdNotAvailable();
                    this.rewardAdsUtils.videoListener = null;
                }
                // Disposal stops further ticks whether the ad was shown or reported missing.
                this.subscription.dispose();
            }
        }
    }

    static class RewardEarnedListener implements OnUserEarnedRewardListener {
        public OneRewardAdsUtils rewardAdsUtils;

        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // Stores the amount that the dismissal callback compares with zero.
            OneRewardAdsUtils.setRewardAmount(this.rewardAdsUtils, rewardItem.getAmount());
            rewardItem.getType();
        }
    }

    static class RewardFullScreenCallback extends FullScreenContentCallback {
        public OneRewardAdsUtils rewardAdsUtils;

        /**
         * The ad is cleared before requestRewardedAd is called, so the reload passes the null
         * check in loadRewardedAd.
         */
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            OneRewardAdsUtils.setRewardedAd(this.rewardAdsUtils, null);
            // Zero means RewardEarnedListener was not called for this ad after its load reset the
            // amount.
            if (OneRewardAdsUtils.getRewardAmount(this.rewardAdsUtils) == 0) {
                if (this.rewardAdsUtils.videoListener != null)
                    this.rewardAdsUtils.videoListener.onAdClosedWithoutReward();
            } else if (this.rewardAdsUtils.videoListener != null) {
                this.rewardAdsUtils.videoListener.onRewardEarned();
            }
            OneRewardAdsUtils.requestRewardedAd(this.rewardAdsUtils);
        }

        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            OneRewardAdsUtils.setRewardedAd(this.rewardAdsUtils, null);
            // The caller hears that no ad is available, and the next one loads, as after a dismissal.
            if (this.rewardAdsUtils.videoListener != null)
                this.rewardAdsUtils.videoListener.onAdNotAvailable();
            OneRewardAdsUtils.requestRewardedAd(this.rewardAdsUtils);
        }

        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
        }
    }
}

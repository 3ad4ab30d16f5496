package com.core.adslib.sdk;

import com.safedk.android.internal.special.SpecialsBridge;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class  OneRewardAdsUtils$2 implements Observer<Long> {
  public Disposable subscription;
  
  public OneRewardAdsUtils rewardAdsUtils;
  
  public void onSubscribe(Disposable subscription) {
    this.subscription = subscription;
  }
  
  public void onError(Throwable e) {}
  
  public void onComplete() {}
  
  /**
   * Runs on each tick until readyToShow is true, then shows the ad or reports it unavailable. It
   * then disposes the subscription, so this happens only once.
   */
  public void onNext(Long aLong) {
    if (OneRewardAdsUtils.isReadyToShow(this.rewardAdsUtils)) {
      if (OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils) != null) {
        // The callback is set before showing so that dismissal reaches the reward logic.
        OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).setFullScreenContentCallback(OneRewardAdsUtils.getFullScreenCallback(this.rewardAdsUtils));
        SpecialsBridge.rewardedAdShow(OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils), OneRewardAdsUtils.getActivity(this.rewardAdsUtils), OneRewardAdsUtils.getRewardListener(this.rewardAdsUtils));
      } else if (this.rewardAdsUtils.videoListener != null) {
        this.rewardAdsUtils.videoListener.onAdNotAvailable();
        this.rewardAdsUtils.videoListener = null;
      } 
      this.subscription.dispose();
    } 
  }
}

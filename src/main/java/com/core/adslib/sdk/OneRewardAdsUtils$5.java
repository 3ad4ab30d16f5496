package com.core.adslib.sdk;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class  OneRewardAdsUtils$5 extends FullScreenContentCallback {
  public OneRewardAdsUtils rewardAdsUtils;
  
  public void onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent();
    // Cleared first so the reload at the end passes loadRewardedAd's null check.
    OneRewardAdsUtils.setRewardedAd(this.rewardAdsUtils, null);
    if (OneRewardAdsUtils.getRewardAmount(this.rewardAdsUtils) == 0) {
      if (this.rewardAdsUtils.videoListener != null)
        this.rewardAdsUtils.videoListener.onAdClosedWithoutReward(); 
    } else if (this.rewardAdsUtils.videoListener != null) {
      this.rewardAdsUtils.videoListener.onRewardEarned();
    } 
    // Preloads the next ad right after dismissal.
    OneRewardAdsUtils.requestRewardedAd(this.rewardAdsUtils);
  }
  
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    super.onAdFailedToShowFullScreenContent(adError);
    // Clearing the ad lets the next loadRewardedAd call fetch a fresh one.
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

package com.core.adslib.sdk;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;

class  OneRewardAdsUtils$1 implements com.google.android.gms.ads.OnPaidEventListener {
  public OneRewardAdsUtils rewardAdsUtils;
  
  public void onPaidEvent(@NonNull AdValue value) {
    // Tracks revenue only when the current ad and its unit id are present. The ad is read through
    // the helper at event time.
    if (OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils) != null && OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).getAdUnitId() != null)
      AllAdsRevenueTracking.trackAdRevenue(OneRewardAdsUtils.getActivity(this.rewardAdsUtils), OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).getResponseInfo().getLoadedAdapterResponseInfo(), value, "REWARDED", OneRewardAdsUtils.getRewardedAd(this.rewardAdsUtils).getAdUnitId()); 
  }
}

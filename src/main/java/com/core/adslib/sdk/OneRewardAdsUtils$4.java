package com.core.adslib.sdk;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class  OneRewardAdsUtils$4 implements OnUserEarnedRewardListener {
  public OneRewardAdsUtils rewardAdsUtils;
  
  public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
    // On dismiss, the stored amount decides between onRewardEarned and onAdClosedWithoutReward.
    OneRewardAdsUtils.setRewardAmount(this.rewardAdsUtils, rewardItem.getAmount());
    rewardItem.getType();
  }
}

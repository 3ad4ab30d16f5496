// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAdLoadCallback, which no registry serves.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}

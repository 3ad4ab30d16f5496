// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd, which no registry serves.
// The project only holds references to it; nothing loads or shows one.
package com.google.android.gms.ads.rewardedinterstitial;

public class RewardedInterstitialAd {
    private RewardedInterstitialAd() {
    }
}

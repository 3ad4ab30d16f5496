package com.core.adslib.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;

/**
 * activity and manager must both be set before either callback fires.
 */
class GDPRConsentManager$2 extends InterstitialAdLoadCallback {
  public Activity activity;
  public GDPRConsentManager manager;

  @Override
  public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    GDPRConsentManager.setInterstitialAd(manager,interstitialAd);
    GDPRConsentManager.setAdLoading(manager,false);
    AdsTestUtils.logError("GDPRConsentManager", "onAdLoaded");
    AdsTestUtils.setUserConsent(activity, true);

  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    AdsTestUtils.logError("GDPRConsentManager", adError.getMessage());
    GDPRConsentManager.setInterstitialAd(manager,null);
    GDPRConsentManager.setAdLoading(manager, false);
    AdsTestUtils.setUserConsent(activity, false);
    GoogleMobileAdsConsentManager.getInstance(activity).showPrivacyOptionsForm(activity, (formError) -> logConsentFormError(formError));
  }

  public static void logConsentFormError(FormError p1) {
  }
}

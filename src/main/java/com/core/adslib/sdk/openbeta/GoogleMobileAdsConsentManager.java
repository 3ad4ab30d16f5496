package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.core.adslib.sdk.FirebaseTracking;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Manages user consent through the User Messaging Platform. */
public final class GoogleMobileAdsConsentManager {
  public final ConsentInformation consentInformation;
  /**
   * Holds the first manager created. Later getInstance calls ignore their context argument.
   */
  public static GoogleMobileAdsConsentManager instance;

  /** Public constructor */
  public GoogleMobileAdsConsentManager(Context context) {
    this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
  }

  /** Public getter for Singleton instance */
  public static GoogleMobileAdsConsentManager getInstance(Context context) {
    if (instance == null){
      instance = new GoogleMobileAdsConsentManager(context);
    }
    return instance;
  }

  /** Returns whether ads can be requested. */
  public boolean canRequestAds() {
    return this.consentInformation.canRequestAds();
  }

  /** Helper variable to determine if the privacy options form is required */
  public boolean isPrivacyOptionsRequired() {
    return this.consentInformation.getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
  }


  /** Creating a md5 digest for setting debug device for the SDK. */
  public static String getHashedDeviceId(Context context) {
    final String androidId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return AdsTestUtils.md5(androidId).toUpperCase();
  }

  /** Interface definition for a callback to be invoked when the consent gathering process completes. */
  public interface OnConsentGatheringCompleteListener {
    void onGatheringComplete(FormError error);
  }

  public void requestConsentUpdate(Activity activity, String appId, OnConsentGatheringCompleteListener listener) {
    ConsentRequestParameters params;
    // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
    // Make sure to set a test device to debug on a physical device.
    if (AdsTestUtils.isTestMode()) {
      ConsentDebugSettings debugSettings =
        new ConsentDebugSettings.Builder(activity)
          .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
          .addTestDeviceHashedId(getHashedDeviceId(activity))
          .build();
      params = new ConsentRequestParameters.Builder()
          .setAdMobAppId(appId)
          .setConsentDebugSettings(debugSettings)
          .build();
    }
    else {
      params = new ConsentRequestParameters.Builder()
          .setAdMobAppId(appId).build();
    }

    // Flow: refresh consent info, then load and show the form only if UMP says it is required. An
    // update failure skips the form and reports the error straight away.
    consentInformation.requestConsentInfoUpdate(
            activity,
            params,
        () -> loadConsentForm(activity, listener),
        formError -> notifyConsentUpdateFailed(activity, listener, formError));
  }

  /**
   * The listener is told once the form is shown and closed, or is not needed.
   */
  public static void loadConsentForm(Activity activity, OnConsentGatheringCompleteListener listener) {
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> notifyConsentUpdateAvailable(activity, listener, loadAndShowError));
  }

  public static void notifyConsentUpdateFailed(Activity activity, OnConsentGatheringCompleteListener listener, FormError formError) {
    // The event name carries the error code, so code 2 logs "ConsentUpdate_Fail_2".
    FirebaseTracking.logEvent(activity, "ConsentUpdate_Fail_" + formError.getErrorCode());
    listener.onGatheringComplete(formError);
  }

  /**
   * This is called whether or not loading or showing failed. loadAndShowError is null when there
   * was no error.
   */
  public static void notifyConsentUpdateAvailable(Activity activity, OnConsentGatheringCompleteListener listener, FormError loadAndShowError) {
    FirebaseTracking.logEvent(activity, "ConsentUpdate_Available");
    listener.onGatheringComplete(loadAndShowError);
  }

  /** Helper method to call the UMP SDK method to show the privacy options form. */
  public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    FirebaseTracking.logEvent(activity, "ConsentForm_ShowFromSetting");
    UserMessagingPlatform.showPrivacyOptionsForm(
            activity, listener);
  }
}

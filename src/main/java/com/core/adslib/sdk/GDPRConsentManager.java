/*
 * Runs the consent check and starts MobileAds at most once per manager, reporting the result
 * through GdprConsent. requestConsent either asks the consent manager for an update and resolves
 * in handleConsentResult, or goes straight to initialization. Both routes call
 * initializeMobileAdsOnce before reporting true. The nested load callback writes the manager's
 * interstitial and loading fields through the static setters and records the user's consent flag.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.core.adslib.sdk.nonecopy.AdsIdConstants;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class GDPRConsentManager {
    /**
     * Flipped by the first initializeMobileAdsOnce; getAndSet checks and sets in one step, so
     * callers that race each other start the SDK only once.
     */
    public final AtomicBoolean mobileAdsInitCalled = new AtomicBoolean(false);
    public boolean adLoading;
    public InterstitialAd interstitialAd;
    /**
     * Set by each requestConsent call and read again in handleConsentResult, so requestConsent
     * must run first.
     */
    public GoogleMobileAdsConsentManager consentManager;

    public void requestConsent(Application application, Activity activity, GdprConsent consentInterface) {
        consentManager = GoogleMobileAdsConsentManager.getInstance(application);
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(activity);
        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired() || !consentManager.canRequestAds()) {
            // Consent is requested where privacy options are required, and while ads may not be
            // requested yet (as on a first launch); otherwise ads may proceed.
            consentManager.requestConsentUpdate(
                    activity,
                    AdsIdConstants.appId,
                    (e) -> handleConsentResult(application, activity, consentInterface, e)
            );
        } else {
            // No consent is required here, so this starts MobileAds and reports true at once.
            initializeMobileAdsOnce(application, activity);
            consentInterface.onConsentResult(true);
        }
    }

    private void handleConsentResult(Application applicationContext, Activity activity, GdprConsent consentInterface, FormError e) {
        if (e != null) {
            AdsTestUtils.logError("GDPRConsentManager", String.format("%s: %s", e.getErrorCode(), e.getMessage()));
        }
        // Reports false without initializing while ads still cannot be requested; a form error is
        // only logged and does not decide the result.
        if (consentManager.canRequestAds()) {
            AdsTestUtils.logError("GDPRConsentManager", "canRequestAds 5 ");
            initializeMobileAdsOnce(applicationContext, activity);
            consentInterface.onConsentResult(true);
        } else {
            consentInterface.onConsentResult(false);
        }
    }

    public final void initializeMobileAdsOnce(Application applicationContext, Activity activity) {
        if (mobileAdsInitCalled.getAndSet(true)) {
            AdsTestUtils.logDebug("isMobileAdsInitializeCalled: ");
            return;
        }
        // Initializes the SDK off the main thread and reports back on the main thread.
        Single.fromCallable(() -> initializeMobileAds(applicationContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GDPRConsentManager::logMobileAdsInitialized);
    }

    /**
     * The completion listener is empty, so the returned 1 only gives the Single a value once the
     * call has been made.
     */
    private Integer initializeMobileAds(Application context) throws Exception {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        return 1;
    }

    public static void logMobileAdsInitialized(Integer result) throws Throwable {
    }

    /**
     * Static setters let ConsentInterstitialLoadCallback write the manager's fields.
     */
    public static void setAdLoading(GDPRConsentManager manager, boolean adLoading) {
        manager.adLoading = adLoading;
    }

    public static void setInterstitialAd(GDPRConsentManager manager, InterstitialAd interstitialAd) {
        manager.interstitialAd = interstitialAd;
    }

    /**
     * activity and manager must be set before this callback is handed to a load, because both
     * methods use them without a null check.
     */
    static class ConsentInterstitialLoadCallback extends InterstitialAdLoadCallback {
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
            // After a failed load, consent is recorded as false and the privacy options form is
            // shown; form errors go to an empty logger.
            GoogleMobileAdsConsentManager.getInstance(activity).showPrivacyOptionsForm(activity, (formError) -> logConsentFormError(formError));
        }

        public static void logConsentFormError(FormError formError) {
        }
    }
}

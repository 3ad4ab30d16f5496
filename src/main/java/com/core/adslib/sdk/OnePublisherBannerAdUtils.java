/*
 * Loads Google Mobile Ads banners into a container the caller supplies, and ties the current
 * banner's pause, resume and destroy to an activity lifecycle. The constructor registers the
 * object as a lifecycle observer, so the lifecycle callbacks reach the single adView field that
 * each request replaces. loadBanner and loadAdaptiveBanner store the container, return early when
 * AdsTestUtils.isInAppPurchase is true, initialize MobileAds and hand off to requestBanner or
 * requestAdaptiveBanner; the adaptive path first computes a size from the available width. Each
 * request builds a fresh AdView, wires its load, failure and paid-event listeners, and loads only
 * when the network is available.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class OnePublisherBannerAdUtils implements DefaultLifecycleObserver {
    /**
     * The view of the latest request. The next request destroys it and replaces it, and it is the
     * only view that onPause, onResume and onDestroy act on.
     */
    public AdView adView;
    public Activity activity;
    /**
     * Per-instance tag that the constructor extends with the activity's simple class name, so an
     * activity named MainActivity logs as "OnePublisherBanner MainActivity".
     */
    public String logTag = "OnePublisherBanner ";
    /**
     * Assigned by the load methods before their null checks, so onResume can hide it even when a
     * load returned early.
     */
    public ViewGroup container;

    public OnePublisherBannerAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        // The activity must not be null here, because its class is read at once.
        logTag += this.activity.getClass().getSimpleName();
        // After this registration, onPause, onResume and onDestroy follow the owner with no
        // further calls from the caller.
        lifecycle.addObserver(this);
    }


    public void loadBanner(ViewGroup frameLayout, String adId) {
        this.container = frameLayout;
        // The container is stored before this check, so even a call that returns early replaces
        // the previously stored container.
        if (activity == null || container == null) {
            return;
        }
        // When a purchase is reported, nothing is requested and MobileAds is not initialized.
        if (AdsTestUtils.isInAppPurchase(activity)) return;

        MobileAds.initialize(activity);
        // Uses the fixed standard banner size rather than a computed one.
        requestBanner(activity, frameLayout, adId, AdSize.BANNER);
    }

    public void loadAdaptiveBanner(ViewGroup frameLayout, String adId, boolean isShowOnResume) {
        this.container = frameLayout;
        if (activity == null || container == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) return;

        MobileAds.initialize(activity);
        // Measured from the container's current width, so a container that has not been laid out
        // yet gets a size based on the screen width.
        AdSize adSize = computeAdSize(activity, container);
        // isShowOnResume is passed on as the collapsable flag that AdsTestUtils.buildAdRequest
        // receives.
        requestAdaptiveBanner(activity, container, adId, adSize, isShowOnResume);

    }


    /**
     * Creates a new AdView on every call, destroying the previous one, and attaches it only when
     * an ad arrives. A failed load leaves the container's current contents in place.
     */
    public final void requestBanner(Activity activity, ViewGroup viewGroup, String bannerId, AdSize adSize) {
        if (activity == null || viewGroup == null || bannerId == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) return;
        AdsTestUtils.logDebug("loadBanner");
        // The callbacks use this request's own view; the view of an earlier request is released.
        final AdView requestView = new AdView(activity);
        if (adView != null) adView.destroy();
        adView = requestView;

        adView.setAdUnitId(bannerId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logError(logTag, "onAdFailedToLoad " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing first keeps the container to a single child, the newest loaded banner.
                viewGroup.removeAllViews();
                viewGroup.addView(requestView);
                AdsTestUtils.logError(logTag, "onAdLoaded " + bannerId);
            }
        });
        adView.setBackgroundResource(R.drawable.bg_banner_ads);

        adView.setAdSize(adSize);
        adView.setOnPaidEventListener(value -> {

            // Reads requestView rather than the adView field, so revenue is attributed to the
            // response of the view that earned it even after a newer request has replaced the
            // field.
            AllAdsRevenueTracking.trackAdRevenue(activity, requestView.getResponseInfo().getLoadedAdapterResponseInfo(), value, "BANNER", bannerId);
        });
        // Offline, the view is configured but never loaded, and it stays as adView until the next
        // request replaces it.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }

        if (!adView.isLoading()) {
            // The fixed-size path builds its request with the rating-based builder, while the
            // adaptive path uses buildAdRequest with the collapsable flag.
            AdRequest adRequest = AdsTestUtils.buildAdRequestWithRating(activity);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Follows the same flow as requestBanner, except for the test-mode unit id, detaching the view
     * from any prior parent before attaching it, the collapsible revenue label, and a request
     * built from collapsable.
     */
    public final void requestAdaptiveBanner(Activity activity, ViewGroup viewGroup, String bannerId, AdSize adSize, boolean collapsable) {
        if (activity == null || viewGroup == null || bannerId == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) return;
        AdsTestUtils.logDebug("loadBanner");
        // The callbacks use this request's own view; the view of an earlier request is released.
        final AdView requestView = new AdView(activity);
        if (adView != null) adView.destroy();
        adView = requestView;

        // In test mode the sample banner unit is used instead of the given one
        if (AdsTestUtils.isTestMode()) {
            adView.setAdUnitId("ca-app-pub-3940256099942544/2014213617");
        } else {
            adView.setAdUnitId(bannerId);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logError(logTag, "onAdFailedToLoad " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Detaches requestView from any other parent first, because addView throws
                    // when the child already has a parent; any exception here is only printed.
                    if (requestView.getParent() != null) {
                        ((ViewGroup) requestView.getParent()).removeView(requestView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewGroup.removeAllViews();
                viewGroup.addView(requestView);
                AdsTestUtils.logError(logTag, "onAdLoaded " + bannerId);
            }
        });
        adView.setBackgroundResource(R.drawable.bg_banner_ads);
        adView.setAdSize(adSize);
        adView.setOnPaidEventListener(value -> {

            // Delegates to trackCollapsibleRevenue, which labels the event BANNER_COLLAPSIBLE
            // instead of BANNER.
            trackCollapsibleRevenue(requestView, activity, bannerId, value);
        });
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }


        if (!adView.isLoading()) {
            AdRequest adRequest = AdsTestUtils.buildAdRequest(activity, collapsable);
            adView.loadAd(adRequest);
        }
    }



    /**
     * Reports one paid event for the given view's loaded adapter response under the
     * BANNER_COLLAPSIBLE label.
     */
    private void trackCollapsibleRevenue(AdView adView, Activity activity, String adUnitId, AdValue value) {
        AllAdsRevenueTracking.trackAdRevenue(
                activity,
                adView.getResponseInfo().getLoadedAdapterResponseInfo(),
                value,
                "BANNER_COLLAPSIBLE",
                adUnitId
        );
    }

    /**
     * Returns a portrait anchored adaptive size whose width in dp comes from the container or,
     * when the container has no width yet, from the screen.
     */
    public final AdSize computeAdSize(Activity activity, ViewGroup viewGroup) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = viewGroup.getWidth();
        // A width of zero means the container has not been measured, so the full display width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp by dividing by the density. Example: a 1080 px
        // screen at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        AdsTestUtils.logError(logTag, "onAdCreate");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        AdsTestUtils.logError(logTag, "onAdDestroy");

        // Only the latest view is destroyed here, since each earlier one was destroyed when a
        // newer request replaced it.
        if (adView != null)
            adView.destroy();
    }


    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        AdsTestUtils.logError(logTag, "onAdPause");
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        AdsTestUtils.logError(logTag, "onAdResume");
        // If a purchase has been reported since loading, the container is hidden on return to the
        // screen, while the banner view itself stays attached.
        if (container != null && AdsTestUtils.isInAppPurchase(activity)) {
            container.setVisibility(View.GONE);
        }
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Static accessor that returns the same value as the public field.
     */
    public static String getLogTag(OnePublisherBannerAdUtils utils) {
        return utils.logTag;
    }

    public static AdView getAdView(OnePublisherBannerAdUtils utils) {
        return utils.adView;
    }
}

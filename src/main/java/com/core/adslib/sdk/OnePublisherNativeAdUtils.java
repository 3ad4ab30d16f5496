/*
 * Loads Google Mobile Ads native ads and either stores them in one of two shared ConstantAds slots
 * or renders them into a FrameLayout with a layout the caller supplies. loadNativeAd records the
 * container and calls requestNativeAd with both load flags set. requestNativeAd builds an AdLoader
 * whose native-ad callback goes to onNativeAdLoaded, which branches on NativeType. Only the
 * NATIVE_NORMAL branch keeps the ad in the nativeAd field, attaches revenue tracking and calls
 * populateAdView to bind the assets. The annotated lifecycle methods destroy that field's ad on
 * ON_DESTROY and hide the container on ON_RESUME when AdsTestUtils.isInAppPurchase is true.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class OnePublisherNativeAdUtils implements LifecycleObserver {
    /**
     * Holds the ad shown by the NATIVE_NORMAL branch; ads for the cache types go to ConstantAds
     * and never reach this field.
     */
    public NativeAd nativeAd;
    public Activity activity;
    public String logTag = "OnePublisherNative";
    public FrameLayout container;

    public OnePublisherNativeAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        logTag += this.activity.getClass().getSimpleName();
        // Registration routes the @OnLifecycleEvent methods below to this instance.
        lifecycle.addObserver(this);
    }

    /**
     * This constructor registers no lifecycle and sets no activity, so logTag keeps only its base
     * text.
     */
    public OnePublisherNativeAdUtils() {
    }

    /**
     * Cache types store the ad in the matching ConstantAds slot and return without rendering.
     * NATIVE_NORMAL replaces the field ad and shows the new one. Any other type leaves the ad
     * unused.
     */
    private void onNativeAdLoaded(NativeType nativeAdType, Activity activity, String idAds, int resNativeSmallLayout, FrameLayout frAds, NativeAd nativeAds) {

        if (NativeType.NATIVE_CACHE_1.equals(nativeAdType)) {
            ConstantAds.cachedNativeAd1 = nativeAds;
        } else if (NativeType.NATIVE_CACHE_2.equals(nativeAdType)) {
            ConstantAds.cachedNativeAd2 = nativeAds;
        } else if (NativeType.NATIVE_NORMAL.equals(nativeAdType)) {
            // An ad that arrives after the screen is destroyed is released at once.
            if (activity.isDestroyed()) {
                nativeAds.destroy();
                return;
            }
            // The previous ad is destroyed before it is replaced, so this instance keeps only one
            // rendered ad alive.
            if (nativeAd != null) nativeAd.destroy();
            nativeAd = nativeAds;
            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue value) {
                    // Reads the nativeAd field when the event fires, so it reports the response of
                    // whichever ad the field holds at that moment.
                    AllAdsRevenueTracking.trackAdRevenue(activity, nativeAd.getResponseInfo().getLoadedAdapterResponseInfo(), value, "NATIVE", idAds);

                }
            });
            // Inflated with no parent; the root of the layout must be a NativeAdView or this cast
            // throws.
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(resNativeSmallLayout, null);
            populateAdView(nativeAd, nativeAdView);
            // With a null container the ad is still kept and bound, but it is not shown.
            if (frAds != null) {
                frAds.removeAllViews();
                frAds.addView(nativeAdView);
            }
        }
    }

    public void loadNativeAd(Activity activity, String idAds, FrameLayout frAds, int layoutCustomNativeAd, NativeType nativeType) {
        this.container = frAds;
        // Both flags are true, so requestNativeAd never takes its first early return and always
        // registers the native-ad callback.
        requestNativeAd(activity, idAds, frAds, true, true, layoutCustomNativeAd, nativeType);
    }


    /**
     * Looks up fixed view ids, so the inflated layout must contain ad_media, ad_headline, ad_body,
     * ad_call_to_action and ad_app_icon, with TextView for the text assets and ImageView for the
     * icon.
     */
    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon below becomes GONE and gives up its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * mustLoadNativeAdValidation only matters in the first check: with mustLoadNativeAd false and
     * it true, a loader is built and run with no native-ad callback.
     */
    public final void requestNativeAd(Activity activity, String nativeId, FrameLayout viewGroup, boolean mustLoadNativeAd, boolean mustLoadNativeAdValidation, int layoutCustomNativeAd, NativeType nativeType) {
        if (!mustLoadNativeAd && !mustLoadNativeAdValidation) {

            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {

            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeId);
        if (mustLoadNativeAd) {
            builder.forNativeAd(nativeAd -> onNativeAdLoaded(nativeType, activity, nativeId, layoutCustomNativeAd, viewGroup, nativeAd));
        }
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // The network check comes after the options are set but before the loader is built, so an
        // offline call sends no request and reports nothing.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }
        // The failure listener only logs, so a failed request leaves the container and the
        // nativeAd field as they were.
        builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        super.onAdFailedToLoad(loadAdError);
                        AdsTestUtils.logError(logTag, "onAdFailedToLoad " + loadAdError.getMessage());
                    }
                })
                .build()
                .loadAd(AdsTestUtils.buildAdRequestWithRating(activity));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onAdCreate() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        AdsTestUtils.logError(logTag, "onAdDestroy");
        // Only the NATIVE_NORMAL ad in the field is destroyed; ads in the ConstantAds cache slots
        // are left as they are.
        if (nativeAd != null)
            nativeAd.destroy();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAdPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAdResume() {

        // Hides the container when a purchase has been reported since the ad was shown.
        if (container != null && AdsTestUtils.isInAppPurchase(activity)) {
            container.setVisibility(View.GONE);
        }
    }

    public static String getLogTag(OnePublisherNativeAdUtils utils) {
        return utils.logTag;
    }

    public static NativeAd getNativeAd(OnePublisherNativeAdUtils utils) {
        return utils.nativeAd;
    }
}

/*
 * Loads an adaptive Google Mobile Ads banner into a container and binds it to a lifecycle.
 * Construction registers the observer and calls loadBanner at once. loadBanner returns early for
 * purchased users or when there is no network; otherwise it creates an AdView, picks the unit id,
 * attaches the load listener and paid-event revenue tracking, sizes the view and requests an ad.
 * On load, the listener makes the view the container's only child. Pause and resume are forwarded
 * to the AdView, and destroy frees it and drops the activity, container and lifecycle references.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.ads

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.artifex.sonui.MainApp
import com.core.adslib.sdk.AllAdsRevenueTracking
import com.core.adslib.sdk.NetworkUtil
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.obrino.slideshow.viewer.powerpointofficereader.R
import app.events.AppPrefs

class BannerCollapseUtils(
    private var activity: Activity?,
    private var container: ViewGroup?,
    private var lifecycle: Lifecycle?,
    private val idAds: String,
    private val collapsible: Boolean,
) : DefaultLifecycleObserver {
    private var adView: AdView? = null

    /**
     * The observer is added before loading, so the AdView created here gets later pause, resume
     * and destroy calls.
     */
    init {
        lifecycle?.addObserver(this)
        loadBanner()
    }

    /**
     * Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392.7, truncated to 392. A
     * container not yet laid out has width 0, so screen width is used. Both activity and container
     * must be non-null, so this throws after onDestroy.
     */
    fun getAdSize(): AdSize {
        val density = activity!!.resources.displayMetrics.density
        var adWidthPixels = container!!.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = activity!!.resources.displayMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainApp.getAppInstance(), adWidth)
    }

    fun loadBanner() {
        if (AppPrefs.isAppPurchased) return
        activity?.let { context ->
            if (!NetworkUtil.isNetworkAvailable(context)) return
            // The view joins the container before any ad arrives.
            val adView = AdView(context)
            container?.addView(adView)

            // In test mode a fixed unit id replaces idAds, and that same id is reported with
            // revenue.
            val finalUnit = if (AdsTestUtils.isTestMode())
                "ca-app-pub-3940256099942544/2014213617"
            else idAds

            adView.adUnitId = finalUnit
            adView.adListener = BannerAdListener(adView, this)
            adView.setOnPaidEventListener { adValue ->
                trackRevenue(context, adView, finalUnit, adValue)
            }
            adView.setAdSize(getAdSize())

            if (!adView.isLoading) {
                adView.loadAd(AdsTestUtils.buildAdRequest(context, collapsible))
            }
            // Kept so lifecycle callbacks reach it; a second loadBanner call replaces the
            // reference.
            this.adView = adView
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        adView?.destroy()
        activity = null
        lifecycle = null
        container = null
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        adView?.pause()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        adView?.resume()
    }

    companion object{
        /**
         * Holds the view and its owner, so on load it can reach the owner's current container.
         */
        private class BannerAdListener(
            private val adView: AdView,
            private val utils: BannerCollapseUtils
        ) : AdListener() {
            /**
             * Failure only logs nothing further; the empty AdView added earlier stays in the
             * container.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                try {
                    // The view must lose its parent before addView, which rejects a child that
                    // already has one.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Clears every other child. After onDestroy the container is null and both calls
                // do nothing.
                utils.container?.removeAllViews()
                utils.container?.addView(adView)
                adView.setBackgroundResource(R.drawable.bg_banner_ads)
            }
        }
        /**
         * Every paid event is labelled BANNER_COLLAPSIBLE, whatever the collapsible flag.
         */
        private fun trackRevenue(context: Activity, adView: AdView, idAdsUnit: String, value: AdValue) {
            AllAdsRevenueTracking.trackAdRevenue(
                context, adView.responseInfo?.loadedAdapterResponseInfo, value,
                "BANNER_COLLAPSIBLE", idAdsUnit
            )
        }
    }
}

/*
 * Loads one interstitial ad for a FragmentActivity, shows it, and uses the activity's lifecycle to
 * decide when a show may go ahead. Setting the ad unit id starts a load. The load callback caches
 * the ad and attaches the shared full-screen callback and a revenue listener. showAds checks
 * purchase state and the shared time interval, then either starts a countdown coroutine that shows
 * the cached ad, or asks for a reload and reports close at once. Show and dismiss events clear the
 * cached ad, update AppOpenManager's showing flag and stored time, and notify the listener passed
 * to the last showAds call.
 */
package com.core.adslib.sdk

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.AppContext
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager
import com.google.android.adslib.R
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.safedk.android.internal.special.SpecialsBridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnePublisherInterstitialAdUtils(
    val activity: FragmentActivity, val lifecycle: Lifecycle,
    val trackingName: String
) : DefaultLifecycleObserver {

    /**
     * Set only by showAds, so events from a show reach the listener of the call that started it;
     * null until the first show.
     */
    private var popupListener: OnAdsPopupListener? = null
    private var adShowing: Boolean = false
    private var adLoading: Boolean = false
    private var adLoaded: Boolean = false
    private var adUnitId: String = ""
    private var interstitialAd: InterstitialAd? = null

    init {
        // Registering here lets the lifecycle callbacks below set paused and drop the ad on
        // destroy.
        lifecycle.addObserver(this)
    }

    /**
     * Attached to each ad in onAdLoaded; both end paths clear interstitialAd, so isAdReady turns
     * false and reloadAds can pass its null check.
     */
    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // Nothing is reloaded here; a new load is left to onReloadPopupAds.
                interstitialAd = null
                adLoading = false
                adShowing = false
                adLoaded = false
                AdsTestUtils.logError(TAG, "AdDismissed")
                FirebaseTracking.logEvent(activity, "${trackingName}_ADS_CLOSE")
                AppOpenManager.setAdsShowing(false)
                // isIntervalElapsed measures from this stored time, so the next show is gated from
                // the moment the ad closed.
                AppOpenManager.setStoredTime(System.currentTimeMillis())
                popupListener?.onAdsClose()
                popupListener?.onReloadPopupAds()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                interstitialAd = null
                adLoading = false
                adShowing = false
                adLoaded = false
                AdsTestUtils.logError(TAG, "AdFailedToShow")
                // Unlike dismissal, a failed show changes neither AppOpenManager flag nor the
                // stored time, so the interval does not restart.
                FirebaseTracking.logEvent(activity, "${trackingName}_ADS_FailedToShow")
                popupListener?.onAdsClose()
                popupListener?.onReloadPopupAds()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adShowing = true
                adLoading = false
                adLoaded = false
                AdsTestUtils.logError(TAG, "AdShowed")
                FirebaseTracking.logEvent(activity, "${trackingName}_ADS_DISPLAYED")
                AppOpenManager.setAdsShowing(true)
                // The time is also stored at show; the later store at dismiss replaces it.
                AppOpenManager.setStoredTime(System.currentTimeMillis())
                popupListener?.onAdOpened()
            }
        }

    /**
     * Readiness depends only on a cached ad, not on the load flags.
     */
    fun isAdReady(): Boolean {
        return interstitialAd != null
    }

    fun setAdUnitId(popInappId: String) {
        // The id is stored before the purchase check, so later loadAd or reloadAds calls use it
        // even when no load starts here.
        this.adUnitId = popInappId
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return
        } else {
            loadAd()
        }
    }

    /**
     * Example: a delay of 30 from getAdsTimeDelay is taken as seconds, giving 30000 ms; a show
     * stored 20000 ms ago gives false, and 31000 ms ago gives true. Exactly 30000 gives false.
     */
    fun isIntervalElapsed(): Boolean {
        val currentTime = System.currentTimeMillis()
        return currentTime - AppOpenManager.getStoredTime() >
                AdsTestUtils.getAdsTimeDelay(AppContext.getInstance().context) * 1000
    }

    /**
     * Has no guard against a load in flight or a cached ad; reloadAds adds those. A return on
     * missing consent or network leaves every flag as it was.
     */
    fun loadAd() {
        if (AdsTestUtils.isEuCountry(activity) && !GoogleMobileAdsConsentManager.getInstance(activity)
                .canRequestAds()
        ) {
            return
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return
        }
        AppOpenManager.setAdsShowing(false)
        adLoading = true
        adLoaded = false

        // The result arrives later in the callback; until then adLoading stays true and reloadAds
        // returns early.
        InterstitialAd.load(activity,
            adUnitId,
            AdsTestUtils.buildAdRequestWithRating(AppContext.getInstance().context),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    adLoading = false
                    adLoaded = true
                    AdsTestUtils.logError(TAG, "onAdLoaded: ")
                    FirebaseTracking.logEvent(activity, "${trackingName}_ADS_LOADED")
                    interstitialAd = ad
                    // Must be set before any show, or show and dismiss events would not reset the
                    // state.
                    interstitialAd!!.fullScreenContentCallback = fullScreenContentCallback
                    // Each paid event reports the adapter info of the ad cached at that moment and
                    // the current unit id.
                    interstitialAd!!.setOnPaidEventListener { adValue ->
                        AllAdsRevenueTracking.trackAdRevenue(
                            activity,
                            interstitialAd!!.responseInfo.loadedAdapterResponseInfo,
                            adValue,
                            "INTERSTITIAL",
                            adUnitId
                        )
                    }
                }

                // No retry happens here; interstitialAd is left unchanged, so the next reloadAds
                // call tries again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    FirebaseTracking.logEvent(activity, "${trackingName}_ADS_FailedToLoad")
                    adLoading = false
                    adLoaded = false
                    AdsTestUtils.logError(TAG, "onAdFailedToLoad: ${loadAdError.code} msg: ${loadAdError.message}")
                }
            })
    }

    /**
     * These guards stop a second request while one is in flight or while an ad is already waiting.
     */
    fun reloadAds() {
        if (adLoading) {
            return
        }
        if (interstitialAd != null) {
            return
        }
        AdsTestUtils.logError(TAG, "reloadAds: ")
        loadAd()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AdsTestUtils.logError(TAG, "onAdCreate")
        // onCreate and onResume clear paused, onPause and onDestroy set it; showAdsWithDelay polls
        // it.
        paused = false
        AppOpenManager.setAdsShowing(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AdsTestUtils.logError(TAG, "onAdDestroy")
        paused = true
        // With the ad dropped, a showAds call after destroy only reloads and reports close.
        interstitialAd = null
        // A countdown still running would keep the screen and show over nothing.
        showJob?.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AdsTestUtils.logError(TAG, "onAdPause")
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AdsTestUtils.logError(TAG, "onAdResume")
        paused = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        AdsTestUtils.logError(TAG, "onAdStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AdsTestUtils.logError(TAG, "onAdStop")
    }

    private var paused: Boolean = false
    private var showJob: Job? = null

    // Shows a countdown on BaseAppAdsActivity screens before showing the ad
    fun showAdsWithDelay(): Job {
        // The scope is not tied to the lifecycle, so cancelling on destroy goes through the Job
        // that showAds keeps in showJob.
        return CoroutineScope(Dispatchers.Main).launch {
            if (activity is BaseAppAdsActivity) {
                val showInterval = AdsTestUtils.getAdsShowDelay(activity)
                // Example: 3500 ms gives 3 + 1 = 4 steps, shown as (4) down to (1) over about four
                // seconds; 3000 also gives 4, and 800 gives 1.
                val loopCount: Int = if (showInterval <= 1000)
                    1 else (showInterval / 1000).toInt() + 1
                for (i in 0 until loopCount) {
                    activity.showLoadingMessage(
                        activity.getString(R.string.msg_loading_ad) + " ( " + (loopCount - i) + " )"
                    )
                    delay(1000)
                }
                // Activities that are not BaseAppAdsActivity skip the countdown and go straight to
                // the pause wait.
                activity.dismissLoading()
            }

            // A paused screen shows no ad: it waits until the screen is back.
            while (paused) delay(100)
            // The ad is read after the wait, so if onDestroy cleared it, nothing shows and no
            // listener call follows.
            interstitialAd?.let {
                SpecialsBridge.interstitialAdShow(it, activity)
            }
        }
    }

    fun showAds(adsListener: OnAdsPopupListener) {
        // Every path that shows nothing still calls onAdsClose, so the caller can always continue
        // its flow. A call while a countdown runs (a double tap) is dropped: that countdown shows
        // the ad.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            adsListener.onAdsClose()
            return
        }

        // This is checked before readiness, so within the interval no reload is requested.
        if (!isIntervalElapsed()) {
            adsListener.onAdsClose()
            return
        }
        if (isAdReady()) {
            if (showJob?.isActive == true) return
            // The counter rises once per started countdown, before the ad actually shows.
            ConstantAds.adCounter++
            popupListener = adsListener
            showJob = showAdsWithDelay()
        } else {
            // The caller gets onAdsClose at once rather than waiting for the load; a later showAds
            // can show the ad once it arrives.
            reloadAds()
            adsListener.onAdsClose()
        }
    }

    companion object {
        private const val TAG = "OnePublisherInterstitialAdUtils"
    }
}

package app.ads

import android.app.Activity
import ads.AdDisplayHelper
import com.core.adslib.sdk.AdManager

/**
 * The home screen's interstitial before opening, creating or scanning a file; callback runs
 * after the ad or when none shows.
 */
fun AdManager?.showInterAd(activity: Activity, callback: () -> Unit) =
    AdDisplayHelper.showAd(this, activity, onDone = callback)

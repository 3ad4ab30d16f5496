package ads

import android.app.Activity
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.nonecopy.AdsTestUtils

/**
 * Shows the screen's interstitial through AdManager.showPopupWithCount, whose every-N and delay
 * rules decide whether it shows, and runs the caller's action once the ad is over or when none
 * shows, so the action always happens.
 */
object AdDisplayHelper {

    /**
     * isFromCmpRandom = false makes this call due whatever the click count; the delay still
     * applies. With no AdManager or a finishing activity the action runs at once.
     */
    fun showAd(adManager: AdManager?, activity: Activity, isFromCmpRandom: Boolean = true, onDone: () -> Unit) {
        if (adManager == null || !AdsTestUtils.isValidActivity(activity)) return onDone()
        if (!isFromCmpRandom) ConstantAds.adCounter = 0
        adManager.showPopupWithCount { onDone() }
    }
}

fun AdManager?.showInterstitialAd(activity: Activity, onDone: () -> Unit) =
    AdDisplayHelper.showAd(this, activity, onDone = onDone)

/**
 * The last onboarding page: the preloaded popup is due whatever the click count.
 */
fun AdManager?.showInterAdOnBoarding(activity: Activity, onDone: () -> Unit) =
    AdDisplayHelper.showAd(this, activity, false, onDone)

package app.base

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.core.adslib.sdk.GDPRConsentManager
import com.core.adslib.sdk.admob.AdCallback
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.core.adslib.sdk.openbeta.InterSplashManager
import com.core.adslib.sdk.openbeta.MySplashProgressListenner
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The splash's base: its view models come from Hilt's factory, and showProgress runs the ad flow
 * (consent, app-open and splash interstitial loads, the countdown) before the next screen opens.
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The countdown drives progressBar. An app-open ad that closes opens the next screen at once;
     * otherwise the countdown's end does, after the splash interstitial when the app-open ad failed.
     */
    fun showProgress(progressBar: ProgressBar) {
        val manager = BaseOpenApplication.getAppOpenManager()
        // A new flow in a running process: the last flow's opening of the next screen must not
        // keep this one from opening it.
        AppOpenManager.activityLaunched = false
        GDPRConsentManager().requestConsent(application, this) { granted ->
            if (granted) (application as BaseOpenApplication).loadAd(this)
        }
        manager.startProgressCountdown(object : MySplashProgressListenner {
            override fun setMax(max: Int) {
                progressBar.max = max
            }

            override fun setProgress(progress: Int) {
                progressBar.progress = progress
            }

            override fun onFinished() {
                if (manager.adFailedFlag && manager.isSplashActivity && InterSplashManager.getInstance().isAdReady) {
                    manager.showInterSplash(this@BaseActivity, object : AdCallback() {
                        override fun onAdLoaded() = openNext()
                        override fun onAdRewarded() = openNext()
                    })
                } else {
                    openNext()
                }
            }
        })
    }

    private fun openNext() {
        BaseOpenApplication.getAppOpenManager().openMainActivity()
        finish()
    }
}

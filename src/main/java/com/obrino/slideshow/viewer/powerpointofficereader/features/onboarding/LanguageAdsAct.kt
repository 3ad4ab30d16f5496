/*
 * Shows the language-selection screen with ads during onboarding, or skips straight to
 * MainActivity when the prefs and AdsTestUtils counters rule it out. initViews decides first, and
 * only when the screen stays does it add LanguageFragment, attach an AdManager to the AdViewModel,
 * set up edge-to-edge insets and listen for app events. Every exit goes through startMainActivity:
 * the skip checks, a GO_MAIN_ACT event and the back button. That method may mark the language as
 * chosen, then finishes this activity.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.events.AppPrefs
import app.events.EventApp
import app.onboarding.LanguageFragment
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.AdViewModel
import splash.ComponentActivityBase
import ui.binding.LanguageBinding

class LanguageAdsAct : ComponentActivityBase<LanguageBinding>() {

    /**
     * Receives the AdManager from loadAds and the system bar insets from the listener in
     * setupWindow.
     */
    private val viewModel: AdViewModel by viewModels()

    override fun createBinding(): LanguageBinding = LanguageBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // The screen stays only when the language is not yet chosen, getRmCountShowPopupSearch is
        // nonzero and the budget computed below is still positive. Every other case leaves at
        // once.
        if (AppPrefs.isLanguageChosen.not() && AdsTestUtils.getRmCountShowPopupSearch(this) != 0) {
            if (AdsTestUtils.getRmCountShowPopupSearch(this) == 0 && AdsTestUtils.getIsServices(this) == 0) {
                startMainActivity()
                return
            }

            // Example: if getIsServices returns 3 and languageNativeShowCount is 3, remaining is 0
            // and the screen is skipped. With a count of 1, remaining is 2 and the screen shows.
            val remaining =
                AdsTestUtils.getIsServices(this) - AppPrefs.languageNativeShowCount
            if (  remaining <= 0) {
                startMainActivity()
                return
            }
        } else {
            startMainActivity()
            return
        }

        // After recreation the fragment manager restores LanguageFragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(
                    R.id.frg_container_language,
                    LanguageFragment::class.java,
                    null,
                    LanguageFragment::class.java.simpleName
                )
            }
        }
        // Unlike the fragment add, these run on every creation, because the window setup and the
        // event collector belong to this activity instance.
        loadAds()
        setupWindow()
        observeSingleEvent()
    }

    private fun startMainActivity() {
        // The language counts as chosen only once the full-screen onboarding native has been
        // shown. Otherwise the flag stays false, and the checks in initViews run again on the next
        // launch.
        if (AppPrefs.isOnboardingFullNativeShown) {
            AppPrefs.isLanguageChosen = true
        }
        startActivityLogged(this@LanguageAdsAct, Intent(this@LanguageAdsAct, MainActivity::class.java))
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }


    private fun loadAds() {
        viewModel.setAdManager(AdManager(this, lifecycle, "LangAdsAct"))
    }

    private fun setupWindow() {

        window?.apply {
            // The short-edges cutout mode needs API 28 (P). It lets content reach into the cutout
            // area, matching the edge-to-edge drawing below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            // Content now draws behind the status and navigation bars, so the transparent bar
            // colours show it and the insets listener supplies the sizes.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor =
                ContextCompat.getColor(this@LanguageAdsAct, R.color.transparent)
            navigationBarColor =
                ContextCompat.getColor(this@LanguageAdsAct, R.color.transparent)
        }

        // The system bar insets are handed to the view model instead of being applied here.
        // Returning CONSUMED stops them from reaching the child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.secondaryContainer) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            viewModel.setInsets(statusBarInsets)

            WindowInsetsCompat.CONSUMED
        }
    }

    private fun observeSingleEvent() {
        // Main.immediate runs the collector on the main thread without a redispatch when already
        // there, and lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            EventApp.eventFlow.collect { event ->
                if (event.key == "GO_MAIN_ACT") {
                    startMainActivity()
                }
            }
        }
    }


    /**
     * Back leaves for MainActivity through the same path as the skip checks, instead of only
     * closing this screen.
     */
    override fun onBackPressed() {
        startMainActivity()
    }

    companion object {
        // SafeDK wrapper: logs the call, then starts the activity if an intent is given.
        @JvmStatic
        fun startActivityLogged(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}

/*
 * Runs a paged onboarding screen whose root view is a ViewPager2, tracking the selected page and
 * treating index 3 as the last. Bottom window insets from the activity-scoped AdViewModel become a
 * bottom margin on the pager. InterOnboarding's readiness flow sets adsReady and preloads an
 * interstitial when AppPrefs allows it. An "EVENT_NEXT_ONBOARDING" event from EventApp calls
 * goNextOrFinish, which either advances a page or sends "GO_MAIN_ACT", possibly after an ad.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.events.AppEvent
import app.events.AppPrefs
import app.events.EventApp
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.InterOnboarding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.AdViewModel
import adapter.OnboardingPagerAdapter
import splash.BaseBindingFragment
import ads.AdDisplayHelper
import ui.binding.OnboardingFullNativeBinding

class OnboardingFragment2 : BaseBindingFragment<OnboardingFullNativeBinding>() {
    private val viewModel: AdViewModel by activityViewModels()
    private val interOnboarding : InterOnboarding = InterOnboarding.getInstance()
    /**
     * Set by the page callback; goNextOrFinish reads it to choose between advancing and finishing.
     */
    private var currentPage = 0
    /**
     * Stays false until getShowInterOnboarding emits, so finishing before then skips the ad.
     */
    private var adsReady = false

    override fun inflateBinding(inflater: LayoutInflater): OnboardingFullNativeBinding {
        return OnboardingFullNativeBinding.inflate(inflater)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.insetsFlow.collect { insets ->
                if (insets != null) {
                "initViewssdfsdf: ${insets.bottom}".logD()
                // A zero inset leaves the margin as it is, so a margin from an earlier nonzero
                // inset remains.
                if ( insets.bottom != 0 ){
                        val fl = binding!!.root
                        // The cast throws unless the pager's parent supplies FrameLayout params.
                        val lp = fl.layoutParams as FrameLayout.LayoutParams
                        lp.setMargins(0, 0, 0, insets.bottom)
                        fl.layoutParams = lp
                    }
                }
            }
        }
        val adapter = OnboardingPagerAdapter(requireActivity())
        binding!!.root.adapter = adapter
        binding!!.root.offscreenPageLimit = 4

        binding!!.root.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
        observeEvents()
        viewLifecycleOwner.lifecycleScope.launch {
            interOnboarding.getShowInterOnboarding.collect {
                "initAdsádasd: $it".logD()
                adsReady = it
                if (it && AppPrefs.isInterOnboardingShown) {
                    // Runs again on every true emission, loading with the first popup id.
                    viewModel.adManager?.loadInterstitialAd(AdsTestUtils.getAdmobPopupDetailIds(requireContext())[0])
                }
            }
        }
    }

    fun goNextOrFinish() {
        // For example, on page 2 this sets currentItem to 3; on page 3 it finishes instead.
        if (currentPage == 3) {
            AppPrefs.isLanguageChosen = true
            if (adsReady && AppPrefs.isInterOnboardingShown) {
                ConstantAds.adCounter = 0
                // With no ad manager, showAd opens the main screen at once.
                AdDisplayHelper.showAd(viewModel.adManager, requireActivity(), isFromCmpRandom = false) {
                    EventApp.sendSharedFlowEvent(AppEvent("GO_MAIN_ACT"))
                }
            } else {
                EventApp.sendSharedFlowEvent(AppEvent("GO_MAIN_ACT"))
            }
        } else {
            binding!!.root.currentItem = currentPage + 1
        }
    }

    private fun observeEvents() {
        // Main.immediate runs the handler at once when the event is sent from the main thread,
        // with no re-post.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            EventApp.eventFlow
                .collect { event ->
                    if (event.key == "EVENT_NEXT_ONBOARDING"){
                        goNextOrFinish()
                    }
                }
        }
    }
}

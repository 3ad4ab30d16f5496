/*
 * Runs a four-page onboarding pager with page dots, a title and body text, and picks its buttons
 * and ad views from a layout number returned by AdsTestUtils. initViews first subscribes to window
 * insets to adjust margins, then calls initAds to choose the layout and start ad loads, then calls
 * initPagerAndButtons to wire the pager and buttons. currentPage is set by the page callback and
 * read by advanceOrFinish. adsEnabled is written by the InterOnboarding flow collector and read
 * when the user leaves from the last page. Leaving always sends a GO_MAIN_ACT event, in some cases
 * only after an interstitial has been shown.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.permission.dpToPx
import app.events.AppEvent
import app.events.AppPrefs
import app.events.EventApp
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.InterOnboarding
import com.obrino.slideshow.viewer.powerpointofficereader.R
import kotlinx.coroutines.launch
import viewmodel.AdViewModel
import splash.BaseBindingFragment
import ads.showInterAdOnBoarding
import ui.adapter.OnboardingAdapter
import ui.binding.OnboardingBinding

class OnboardingFragment : BaseBindingFragment<OnboardingBinding>() {

    /**
     * Index of the selected pager page, from 0 to 3. It changes only in onPageSelected, so it
     * stays 0 until the pager reports a selection.
     */
    private var currentPage: Int = 0
    private val interOnboarding: InterOnboarding = InterOnboarding.getInstance()
    /**
     * Starts false and becomes true only when the getShowInterOnboarding flow emits true. When the
     * layout number is 0 that collector is never started, so the last page always goes straight to
     * the main screen.
     */
    private var adsEnabled: Boolean = false

    private val viewModel: AdViewModel by activityViewModels()


    override fun inflateBinding(inflater: LayoutInflater): OnboardingBinding {
        return OnboardingBinding.inflate(inflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Extra space added on top of the bottom inset for the ad frame. For example, a 48px
        // bottom inset with 10dp at density 2 (20px) gives a 68px bottom margin.
        val buttonMarginExtraPx = mContext.dpToPx(10f)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects for as long as the view lifecycle lasts. Null insets are ignored, and a
            // zero top or bottom leaves that view's margins alone. setMargins replaces all four
            // margins, so the other three sides are set to 0.
            viewModel.insetsFlow.collect { insets ->
                insets?.let {
                    if (it.top != 0) {
                        binding!!.btSkip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setMargins(0, it.top, 0, 0)
                        }
                    }
                    if (it.bottom != 0) {
                        binding!!.frAds.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setMargins(0, 0, 0, it.bottom + buttonMarginExtraPx)
                        }
                    }
                }
            }
        }

        // initAds sets which buttons and ad containers are visible before the pager callback
        // starts toggling frNative6, native1 and native2 for layout 6.
        initAds()
        initPagerAndButtons()
    }

    /**
     * Page 3 is the last of the four pages. On earlier pages this only asks the pager to move one
     * page forward, and onPageSelected then updates currentPage.
     */
    private fun advanceOrFinish() {
        if (currentPage == 3) {
            // This counter is incremented both here and on skip, so it counts every exit from
            // onboarding.
            AppPrefs.languageNativeShowCount += 1
            // The interstitial is shown only when the flow has enabled ads and the preference flag
            // is set. adCounter is reset first, and navigation runs in the callback passed to
            // showInterAdOnBoarding, after the ad flow finishes.
            if (adsEnabled && AppPrefs.isInterOnboardingShown) {
                ConstantAds.adCounter = 0
                viewModel.adManager.showInterAdOnBoarding(requireActivity()) {
                    EventApp.sendSharedFlowEvent(AppEvent("GO_MAIN_ACT"))
                }
            } else {
                EventApp.sendSharedFlowEvent(AppEvent("GO_MAIN_ACT"))
            }
        } else {
            binding!!.viewPager2.setCurrentItem(currentPage + 1)
        }
    }

    private fun initAds() {
        // Values 1 to 6 select a case below. Any other value, including 0, loads no ads here and
        // leaves the layout's default visibility unchanged.
        val layoutType: Int = AdsTestUtils.getRmCountShowPopupDetail(mContext)

        // The interstitial flag is collected only for a nonzero layout number, so adsEnabled can
        // become true only in that case.
        if (layoutType != 0) {
            viewLifecycleOwner.lifecycleScope.launch {
                interOnboarding.getShowInterOnboarding.collect { show ->
                    adsEnabled = show
                    // Preloads the popup using the first id from the list. Indexing with [0]
                    // throws if that list is empty.
                    if (show && AppPrefs.isInterOnboardingShown) {
                        viewModel.adManager?.loadPopupHome(
                            AdsTestUtils.getAdmobPopupDetailIds(mContext)[0]
                        )
                    }
                }
            }
        }

        when (layoutType) {
            // Layout 1 keeps skip and btNext1 and loads a banner into the banner's frame
            // container.
            1 -> {
                binding!!.btSkip.visibility = View.VISIBLE
                binding!!.btNext1.visibility = View.VISIBLE

                binding!!.banner.visibility = View.VISIBLE
                viewModel.adManager?.loadContainerBanner(binding!!.banner, binding!!.banner.frameContainer)
            }

            // Layout 2 matches layout 1 in its buttons but uses a small native ad instead of a
            // banner.
            2 -> {
                binding!!.btSkip.visibility = View.VISIBLE
                binding!!.btNext1.visibility = View.VISIBLE
                binding!!.nativeMini.visibility = View.VISIBLE

                viewModel.adManager?.loadNativeAdD(
                    binding!!.nativeMini,
                    R.layout.max_native_custom_small_onboarding
                )
            }

            // Layout 3 hides skip, so the user can leave only through btNext2 and the pages.
            3 -> {
                binding!!.btSkip.visibility = View.GONE
                binding!!.btNext2.visibility = View.VISIBLE
                binding!!.nativeMini.visibility = View.VISIBLE

                viewModel.adManager?.loadNativeAdD(
                    binding!!.nativeMini,
                    R.layout.max_native_custom_small_onboarding
                )
            }

            // Layouts 4 and 5 differ only in which native layout resource they inflate into
            // nativeMini.
            4 -> {
                binding!!.btSkip.visibility = View.GONE
                binding!!.nativeMini.visibility = View.VISIBLE
                binding!!.btNext3.visibility = View.VISIBLE

                viewModel.adManager?.loadNativeAdD(
                    binding!!.nativeMini,
                    R.layout.max_native_custom_small_onboarding_case2
                )
            }

            5 -> {
                binding!!.btSkip.visibility = View.GONE
                binding!!.nativeMini.visibility = View.VISIBLE
                binding!!.btNext3.visibility = View.VISIBLE

                viewModel.adManager?.loadNativeAdD(
                    binding!!.nativeMini,
                    R.layout.max_native_custom_small_onboarding_case1
                )
            }

            // Layout 6 loads two native ads. Their visibility is then switched per page: page 0
            // shows native1, page 3 shows native2, and pages 1 and 2 hide frNative6 completely.
            6 -> {
                binding!!.btSkip.visibility = View.GONE
                binding!!.native1.visibility = View.VISIBLE
                binding!!.btNext4.visibility = View.VISIBLE

                viewModel.adManager?.loadNativeAdD(
                    binding!!.native1,
                    R.layout.layout_native_admob
                )
                // native2's visibility is not set here. The page callback on page 3 is what makes
                // it visible.
                viewModel.adManager?.loadNativeAdAlt(
                    binding!!.native2,
                    R.layout.layout_native_fan
                )
            }
        }
    }

    private fun initPagerAndButtons() {
        // The four images match the four branches in onPageSelected and the last index, 3, in
        // advanceOrFinish. Adding a page means changing all three.
        val images = buildList {
            add(R.drawable.img_onboarding_1)
            add(R.drawable.img_onboarding_2)
            add(R.drawable.img_onboarding_3)
            add(R.drawable.img_onboarding_4)
        }
        val adapter = OnboardingAdapter(mContext, images)
        binding!!.viewPager2.adapter = adapter

        binding!!.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                currentPage = position
                when (position) {
                    0 -> {
                        // The layout number is read again on each selection rather than cached.
                        // Only layout 6 uses frNative6 on pages 0 and 3.
                        if (AdsTestUtils.getRmCountShowPopupDetail(mContext) == 6) {
                            binding!!.frNative6.visibility = View.VISIBLE
                            binding!!.native1.visibility = View.VISIBLE
                            binding!!.native2.visibility = View.GONE
                        }

                        // Every branch sets all four dots, so exactly one dot shows as selected
                        // whatever the previous page was.
                        binding!!.dot1.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_selected)
                        )
                        binding!!.dot2.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot3.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot4.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.tvTitle.setText(mContext.getString(R.string.onboarding_title_1))
                        binding!!.tvContent.setText(mContext.getString(R.string.onboarding_content_1))
                    }

                    1 -> {
                        // Pages 1 and 2 hide frNative6 for every layout number, not only for
                        // layout 6.
                        binding!!.frNative6.visibility = View.GONE

                        binding!!.dot1.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot2.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_selected)
                        )
                        binding!!.dot3.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot4.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.tvTitle.setText(mContext.getString(R.string.onboarding_title_2))
                        binding!!.tvContent.setText(mContext.getString(R.string.onboarding_content_2))
                    }

                    2 -> {
                        binding!!.frNative6.visibility = View.GONE

                        binding!!.dot1.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot2.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot3.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_selected)
                        )
                        binding!!.dot4.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.tvTitle.setText(mContext.getString(R.string.onboarding_title_3))
                        binding!!.tvContent.setText(mContext.getString(R.string.onboarding_content_3))
                    }

                    3 -> {
                        if (AdsTestUtils.getRmCountShowPopupDetail(mContext) == 6) {
                            binding!!.frNative6.visibility = View.VISIBLE
                            binding!!.native1.visibility = View.GONE
                            binding!!.native2.visibility = View.VISIBLE
                        }

                        binding!!.dot1.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot2.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot3.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_un_selected)
                        )
                        binding!!.dot4.setImageDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.ic_onboarding_selected)
                        )
                        binding!!.tvTitle.setText(mContext.getString(R.string.onboarding_title_4))
                        binding!!.tvContent.setText(mContext.getString(R.string.onboarding_content_4))
                    }
                }
            }
        })

        // All four next buttons run the same action. Which one the user sees depends on the layout
        // number chosen in initAds.
        binding!!.btNext1.setOnClickListener {
            advanceOrFinish()
        }
        binding!!.btNext2.setOnClickListener {
            advanceOrFinish()
        }
        binding!!.btNext3.setOnClickListener {
            advanceOrFinish()
        }
        binding!!.btNext4.setOnClickListener {
            advanceOrFinish()
        }
        // Skip leaves from any page without showing an interstitial, but it still increments the
        // show counter.
        binding!!.btSkip.setOnClickListener {
            AppPrefs.languageNativeShowCount += 1
            EventApp.sendSharedFlowEvent(AppEvent("GO_MAIN_ACT"))
        }
    }
}

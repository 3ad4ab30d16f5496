/*
 * Builds one onboarding page whose dots, title, text and picture are chosen by a position stored
 * in the fragment arguments. newInstance creates a page by putting that position into the Bundle
 * that onViewCreated later reads. Positions 0 and 3 also show an ad container and pass it to the
 * shared adManager. The Next button only posts an app event, so paging is left to whatever listens
 * for it.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obrino.slideshow.viewer.powerpointofficereader.R
import app.events.AppEvent
import app.events.EventApp
import splash.BaseBindingFragment
import ui.binding.OnboardingNative1Binding
import viewmodel.AdViewModel

class OnboardingPageFragment : BaseBindingFragment<OnboardingNative1Binding>() {
    /**
     * Scoped to the activity, so every page and NativeAdFragment in the same activity share one
     * AdViewModel and its adManager.
     */
    private val viewModel: AdViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater): OnboardingNative1Binding {
        return OnboardingNative1Binding.inflate(inflater)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The click posts EVENT_NEXT_ONBOARDING through EventApp; nothing here moves to the next
        // page directly.
        binding!!.btNext1.setOnClickListener {
            EventApp.sendSharedFlowEvent(AppEvent("EVENT_NEXT_ONBOARDING"))
        }
        // With no arguments the page stays as inflated, and getInt returns 0 when POS is missing,
        // so a Bundle without it shows page 0.
        arguments?.let {
            // Only 0, 1 and 3 are handled; any other value, 2 included, leaves the inflated layout
            // unchanged.
            when (it.getInt(POS)) {
                0 -> {
                    showNativeAd()
                    // Exactly one of the three dots gets the selected drawable, marking which page
                    // this is.
                    binding!!.dot1.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_selected));
                    binding!!.dot2.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_un_selected));
                    binding!!.dot3.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_un_selected));
                    binding!!.tvTitle.text = fragmentContext.getString(R.string.onboarding_title_1)
                    binding!!.tvContent.text = fragmentContext.getString(R.string.onboarding_content_1)
                    binding!!.img.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.img_onboarding_1));
                }

                1 -> {
                    binding!!.dot1.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_un_selected));
                    binding!!.dot2.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_selected));
                    binding!!.dot3.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_un_selected));
                    binding!!.tvTitle.text = fragmentContext.getString(R.string.onboarding_title_2)
                    binding!!.tvContent.text = fragmentContext.getString(R.string.onboarding_content_2)
                    binding!!.img.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.img_onboarding_2));
                }

                // Position 3 is drawn as the third page: dot3 is selected and the third title,
                // text and image are used.
                3 -> {
                    showNativeAd()
                    binding!!.dot1.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_un_selected));
                    binding!!.dot2.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_un_selected));
                    binding!!.dot3.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.ic_onboarding_selected));
                    binding!!.tvTitle.text = fragmentContext.getString(R.string.onboarding_title_3)
                    binding!!.tvContent.text = fragmentContext.getString(R.string.onboarding_content_3)
                    binding!!.img.setImageDrawable(ContextCompat.getDrawable(fragmentContext, R.drawable.img_onboarding_3));
                }
            }
        }
    }

    companion object {
        private const val POS = "POS"
        /**
         * For example, newInstance(1) stores 1 under POS, which selects the second page's texts
         * and dot2.
         */
        fun newInstance(pos: Int) = OnboardingPageFragment().apply {
            arguments = bundleOf(POS to pos)
        }
    }

    private fun showNativeAd() {
        // The container is made visible before loading, and a page at position 1 never touches it.
        binding!!.adViewContainerNative.visibility = View.VISIBLE
        viewModel.adManager?.loadNativeAdD(
            binding!!.adViewContainerNative,
            R.layout.layout_adsnative_google_high_style_6
        )
    }
}

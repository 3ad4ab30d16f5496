package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding.NativeAdFragment
import app.onboarding.OnboardingPageFragment

/**
 * OnboardingFragment2's four pages: pages 0, 1 and 3 are OnboardingPageFragment with their POS,
 * page 2 the full-screen native ad.
 */
class OnboardingPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment =
        if (position == 2) NativeAdFragment() else OnboardingPageFragment.newInstance(position)
}

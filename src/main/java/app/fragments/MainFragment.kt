/*
 * Hosts the main screen, where a bottom navigation bar switches among three tab fragments in one
 * container, a search button broadcasts an event, and an ad slot is filled once files appear. Tabs
 * are tagged by class simple name. A tab is switched by hiding the others, then adding the chosen
 * one or showing it, so each tab keeps its state after it is first created. onInit runs
 * setupBottomBarBehavior before observeEvents, because the view-model callbacks registered there
 * slide the bar through hideShowBehavior. The activity-scoped MainVM supplies the ad manager, the
 * file flow and the two callback slots.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.events.AppEvent
import app.events.AppPrefs
import app.events.EventApp
import app.settings.AboutFragment
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import kotlinx.coroutines.launch
import ui.binding.MainFragmentBinding
import ui.recentfile.RecentFileFragment

class MainFragment : BaseMainFragment<MainFragmentBinding>() {
    private val mainViewModel: MainVM by activityViewModels()
    /**
     * One-shot guard for showAds. It lives on the fragment instance, so each instance loads ads at
     * most once even as the file flow keeps emitting.
     */
    private var adsShown = false
    /**
     * Set in setupBottomBarBehavior and read by the view-model callbacks, so it must be
     * initialized before those callbacks can run.
     */
    private lateinit var hideShowBehavior: HideBottomViewOnScrollBehavior<BottomNavigationView>

    override fun inflateBinding(inflater: LayoutInflater): MainFragmentBinding {
        return MainFragmentBinding.inflate(inflater)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // A TextView only runs marquee scrolling while selected, so this starts it when the layout
        // sets marquee ellipsizing.
        binding.appName.isSelected = true
        // On recreation the fragment manager restores the tagged fragments itself, and adding here
        // again would stack a second HomeFragment in the container.
        if (savedInstanceState == null) {
            parentFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.frg_container_home, HomeFragment::class.java, null, HomeFragment::class.java.simpleName)
            }
        }
        setupBottomBarBehavior()
        setupNavigation()
        setupSearchButton()
        observeEvents()
    }

    /**
     * Hides the fragment tagged toHide unless it is the one about to be shown, and ignores a tag
     * that is not found. For example, with toShow "HomeFragment", the call for "HomeFragment" does
     * nothing, while "AboutFragment" is hidden if it exists.
     */
    private fun hideFragment(toShow: String, toHide: String) {
        val find = parentFragmentManager.findFragmentByTag(toHide)
        if (find != null) {
            if (toShow != toHide) {
                parentFragmentManager.commit {
                    hide(find)
                }
            }
        }
    }

    private fun showAds() {
        if (adsShown) return
        adsShown = true
        // Picks one ad slot by preference value: 1 is a collapsible banner, 2 a large native ad, 3
        // a small native ad, and 4 a banner in its frame container. Any other value leaves every
        // slot hidden. The slot is made visible before loading, so a null adManager skips the load
        // but still shows the empty slot.
        when (AppPrefs.layoutAdsMain) {
            1 -> {
                binding.banner.visibility = View.VISIBLE
                mainViewModel.adManager?.loadCollapsibleBanner(binding.banner)
            }

            2 -> {
                binding.adNativeBig.visibility = View.VISIBLE
                mainViewModel.adManager?.loadNativeAdE(binding.adNativeBig, R.layout.max_native_custom_big)
            }

            3 -> {
                binding.adNativeSmall.visibility = View.VISIBLE
                mainViewModel.adManager?.loadNativeAdE(binding.adNativeSmall, R.layout.max_native_custom_small)
            }

            4 -> {
                binding.banner.visibility = View.VISIBLE
                mainViewModel.adManager?.loadBannerInContainer(binding.banner, binding.banner.frameContainer)
            }
        }
    }

    private fun setupNavigation() {
        binding.bottomNavigation.setOnItemSelectedListener {
            return@setOnItemSelectedListener onNavigationItemSelected(it)
        }
    }

    /**
     * Each branch takes the same steps: hide every other tab, then add the chosen one on first use
     * or show it if hidden. The custom animations grow-fade the enter and shrink-fade the
     * pop-exit, and 0 means no animation for exit and pop-enter.
     */
    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.frgM001Home -> {
                // Xử lý trường hợp click vào Home
                val homeFrgName = HomeFragment::class.java.simpleName
                // This call is a no-op because toShow equals toHide, so the chosen tab is never
                // hidden just before it is shown.
                hideFragment(homeFrgName, HomeFragment::class.java.simpleName)
                hideFragment(homeFrgName, RecentFileFragment::class.java.simpleName)
                hideFragment(homeFrgName, AboutFragment::class.java.simpleName)

                // Hiển thị fragment được chọn
                val find = parentFragmentManager.findFragmentByTag(homeFrgName)
                if (find == null) {
                    parentFragmentManager.commit {
                        setReorderingAllowed(true)
                        setCustomAnimations(
                            androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                            0,
                            0,
                            androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                        )
                        add(R.id.frg_container_home, HomeFragment::class.java, null, HomeFragment::class.java.simpleName)
                    }
                } else {
                    // Skips the commit when the tab is already on screen, as when Home is tapped
                    // again while showing.
                    if (!find.isVisible) {
                        parentFragmentManager.commit {
                            setCustomAnimations(
                                androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                                0,
                                0,
                                androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                            )
                            show(find)
                        }
                    }
                }
            }

            R.id.frgM002Recent -> {

                // Xử lý trường hợp click vào Recent
                val recentFrgName = RecentFileFragment::class.java.simpleName

                hideFragment(recentFrgName, HomeFragment::class.java.simpleName)
                hideFragment(recentFrgName, RecentFileFragment::class.java.simpleName)
                hideFragment(recentFrgName, AboutFragment::class.java.simpleName)

                val findRecentFrgName = parentFragmentManager.findFragmentByTag(recentFrgName)
                if (findRecentFrgName == null) {
                    parentFragmentManager.commit {
                        setReorderingAllowed(true)
                        setCustomAnimations(
                            androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                            0,
                            0,
                            androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                        )
                        // The tag must match the name passed to findFragmentByTag and
                        // hideFragment, or later taps would add a duplicate instead of showing
                        // this one.
                        add(R.id.frg_container_home, RecentFileFragment::class.java, null, RecentFileFragment::class.java.simpleName)
                    }
                } else {
                    if (!findRecentFrgName.isVisible) {
                        parentFragmentManager.commit {
                            setCustomAnimations(
                                androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                                0,
                                0,
                                androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                            )
                            show(findRecentFrgName)
                        }
                    }
                }

            }

            R.id.frgM003Setting -> {
                // Xử lý trường hợp click vào Settings
                val settingFrgName = AboutFragment::class.java.simpleName
                hideFragment(settingFrgName, HomeFragment::class.java.simpleName)
                hideFragment(settingFrgName, RecentFileFragment::class.java.simpleName)
                hideFragment(settingFrgName, AboutFragment::class.java.simpleName)
                val findSettingFrgName = parentFragmentManager.findFragmentByTag(settingFrgName)
                if (findSettingFrgName == null) {
                    parentFragmentManager.commit {
                        setReorderingAllowed(true)
                        setCustomAnimations(
                            androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                            0,
                            0,
                            androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                        )
                        add(R.id.frg_container_home, AboutFragment::class.java, null, AboutFragment::class.java.simpleName)
                    }
                } else {
                    if (!findSettingFrgName.isVisible) {
                        parentFragmentManager.commit {
                            setCustomAnimations(
                                androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                                0,
                                0,
                                androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom
                            )
                            show(findSettingFrgName)
                        }
                    }
                }
            }
        }
        // Returning true marks the tapped item as selected, even when no transaction was needed.
        return true
    }

    private fun setupBottomBarBehavior() {
        val params = binding.bottomNavigation.layoutParams
        // Fallback instance, so the lateinit is always initialized even when the layout attaches
        // no behavior to the bar.
        hideShowBehavior = HideBottomViewOnScrollBehavior()
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = params.behavior

            // Reuses the behavior attached in the layout, so programmatic slides and scroll-driven
            // hiding work on the same behavior instance.
            if (behavior is HideBottomViewOnScrollBehavior<*>) {
                @Suppress("UNCHECKED_CAST") hideShowBehavior = behavior as HideBottomViewOnScrollBehavior<BottomNavigationView>
            }
        }
    }

    private fun setupSearchButton() {
        // The method reference fits the click listener signature; the clicked view is not used.
        binding.btSearch.setOnClickListener(this::onSearchClick)
    }

    private fun onSearchClick(view: View) {
        // Broadcasts through the app-wide shared flow, and whichever collector listens for
        // EVENT_SEARCH_FILE performs the search.
        EventApp.sendSharedFlowEvent(AppEvent("EVENT_SEARCH_FILE"))
    }

    private fun observeEvents() {
        // Thiết lập callback cho quảng cáo
        mainViewModel.adCallback = {
            hideShowBehavior.slideUp(binding.bottomNavigation, true)
        }
        // Both lambdas are stored on the activity-scoped view model and capture this fragment's
        // binding. adCallback animates the bottom bar up into view, and pendingCallback animates
        // it down out of view.
        mainViewModel.pendingCallback = {
            hideShowBehavior.slideDown(binding.bottomNavigation, true)
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed. Empty
        // lists never trigger ads, and thanks to adsShown only the first non-empty list loads one.
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.allFilesFlow.collect { files ->
                if (files.isNotEmpty()) {
                    showAds()
                }
            }
        }
    }
}

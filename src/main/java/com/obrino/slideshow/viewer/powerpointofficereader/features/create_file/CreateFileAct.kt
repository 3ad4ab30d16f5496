/*
 * Lets the user pick Word, Excel or PowerPoint from a tab strip kept in step with a view pager,
 * then creates a new sample file of that kind and opens it in ViewEditorAct. onViewReady wires the
 * pager, the click handlers, the event listener and the ads in that order. Each tab change
 * restyles the tab labels, the indicator and the add button, and stores the chosen kind in
 * fileType. A tap on add shows an ad through the view model's ad manager, asks the view model for
 * a sample file, and launches the editor with it.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.create_file

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import ads.AdDisplayHelper
import base.BaseBindingActivity

import com.core.adslib.sdk.AdManager
import com.google.android.material.tabs.TabLayout
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct

import app.events.AppPrefs
import app.events.EventApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import adapter.FilePagerAdapter
import ui.binding.CreateFileBinding

import java.io.File

class CreateFileAct : BaseBindingActivity<CreateFileBinding>() {

    private val viewModel: CreateFileVM by viewModels()

    /**
     * The initial ".docx" is replaced by "DOCX_NEW" before any click, because setupViewPager calls
     * applyTabSelection(0) during onViewReady.
     */
    private var fileType = ".docx"

    override fun inflateBinding(): CreateFileBinding {
        return CreateFileBinding.inflate(layoutInflater)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupViewPager()
        setupClickListeners()
        observeEvents()
        setupAds()
    }

    /**
     * The manager is stored in the view model so onCreateClick can reach it later.
     * AppPrefs.layoutAdsViewEditorAct picks the ad: 1 shows a banner, 2 a container banner and 3 a
     * small native ad. Any other value leaves both ad views as they are and loads nothing.
     */
    private fun setupAds() {
        val adManager = AdManager(this, lifecycle, "CreateFileAct")
        viewModel.attachAdManager(adManager)
        when (AppPrefs.layoutAdsViewEditorAct) {
            1 -> {
                binding.banner.visibility = View.VISIBLE
                adManager.loadBanner(binding.banner)
            }

            2 -> {
                binding.banner.visibility = View.VISIBLE
                adManager.loadContainerBanner(
                    binding.banner,
                    binding.banner.frameContainer
                )
            }

            3 -> {
                binding.adViewContainerNative.visibility = View.VISIBLE
                adManager.loadNativeAdE(
                    binding.adViewContainerNative,
                    R.layout.max_native_custom_small
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding.btBack.setOnClickListener { onBackPressed() }
        binding.btAddNew.setOnClickListener { onCreateClick(it) }
    }

    private fun setupViewPager() {
        val viewPagerAdapter = FilePagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = viewPagerAdapter
        // The first page is styled by hand here. The page-change listener is added further down,
        // so it cannot report page 0.
        applyTabSelection(0)

        // A tab tap moves the pager, and the pager's onPageSelected then selects the same tab and
        // restyles it. That tab is already selected, so the second call lands in the empty
        // onTabReselected and the loop ends there.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { position ->
                    binding.viewPager.currentItem = position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Also keeps the tab in step when the user swipes the pager instead of tapping a
                // tab.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
                applyTabSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun observeEvents() {
        // Collection runs on the main thread, so finish() is called there. The collection is tied
        // to lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            EventApp.eventFlow.collect { event ->
                if (event.key == "EVENT_BACK_TO_HOME") {
                    finish()
                }
            }
        }
    }

    private fun resetTabTextColor(tabIndex: Int, @IdRes textViewId: Int) {
        // The label is looked up through the tab's custom view. If the tab or its custom view is
        // missing, the chain yields null and nothing changes.
        binding.tabLayout.getTabAt(tabIndex)?.customView?.rootView?.findViewById<TextView>(
            textViewId
        )?.let {
            setTabTextColor(it, R.color.gray_dark)
        }
    }

    private fun setTabTextColor(textView: TextView, @ColorRes colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(this, colorRes))
        // Clears any background so that only the text colour marks the selected tab.
        textView.setBackgroundResource(0)
    }

    private fun applyTabSelection(selectedPosition: Int) {
        // Reset all tabs to default color
        resetTabTextColor(0, R.id.tv_tab_create_file_word)
        resetTabTextColor(1, R.id.tv_tab_create_file_excel)
        resetTabTextColor(2, R.id.tv_tab_create_file_ppt)

        // Position 0 uses blue and "DOCX_NEW", 1 uses green and "XLSX_NEW", 2 uses red and
        // "PPTX_NEW". Any other position leaves every label gray and fileType unchanged.
        when (selectedPosition) {
            0 -> {
                binding.tabLayout.getTabAt(selectedPosition)?.customView?.rootView?.findViewById<TextView?>(
                    R.id.tv_tab_create_file_word
                )?.let {
                    setTabTextColor(it, R.color.blue)
                }

                binding.tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        this,
                        R.color.blue
                    )
                )
                binding.btAddNew.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.blue)

                // This key is what onCreateClick passes to getFileSampleNew.
                fileType = "DOCX_NEW"
            }

            1 -> {
                binding.tabLayout.getTabAt(selectedPosition)?.customView?.rootView?.findViewById<TextView?>(
                    R.id.tv_tab_create_file_excel
                )?.let {
                    setTabTextColor(it, R.color.green)
                }

                binding.tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        this,
                        R.color.green
                    )
                )
                binding.btAddNew.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.green)

                fileType = "XLSX_NEW"
            }

            2 -> {
                binding.tabLayout.getTabAt(selectedPosition)?.customView?.rootView?.findViewById<TextView?>(
                    R.id.tv_tab_create_file_ppt
                )?.let {
                    setTabTextColor(it, R.color.red)
                }

                binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.red))
                binding.btAddNew.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.red)

                fileType = "PPTX_NEW"
            }
        }
    }

    private fun onCreateClick(@Suppress("unused") view: View) {
        // Show the ad first, then create the sample file and open it in the editor
        AdDisplayHelper.showAd(viewModel.adManager, this) {
            // The callback receives the created file. Its path becomes a file-scheme URI, and its
            // name is sent as the "FILE_NAME" extra.
            viewModel.getFileSampleNew(fileType) { file ->
                startActivity(
                    Intent(this, ViewEditorAct::class.java).apply {
                        data = Uri.fromFile(File(file.path))
                        putExtra("FILE_NAME", file.name)
                        // ACTION_VIEW is set together with the file URI, so ViewEditorAct receives
                        // the same kind of intent as when it opens an existing document.
                        action = Intent.ACTION_VIEW
                    })
            }
        }
    }
}

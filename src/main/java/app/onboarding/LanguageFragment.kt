package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.events.AppPrefs
import app.settings.LanguageFragment as SettingsLanguageFragment
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.obrino.slideshow.viewer.powerpointofficereader.R
import java.util.Locale
import model.LanguageItem
import splash.BaseBindingFragment
import ui.adapter.LanguageAdapter
import ui.binding.LanguageFragmentBinding
import viewmodel.AdViewModel

/**
 * The first-run language list. Done applies the chosen language app-wide and moves on to
 * onboarding: the full-native pages when AppPrefs say so, else the four-image pager.
 */
class LanguageFragment : BaseBindingFragment<LanguageFragmentBinding>() {
    private val viewModel: AdViewModel by activityViewModels()
    private val codes = SettingsLanguageFragment.languageCodes
    private var selected = 0

    override fun inflateBinding(inflater: LayoutInflater): LanguageFragmentBinding =
        LanguageFragmentBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // Settings' languages, highlighted as Settings does: the app's language, else the
        // device's; English when that one is not listed.
        val items = SettingsLanguageFragment.languageNames.map { LanguageItem(it) }
        val current = AppCompatDelegate.getApplicationLocales()[0]?.language ?: Locale.getDefault().language
        selected = codes.indexOf(current).takeIf { it != -1 } ?: codes.indexOf("en")
        items[selected].isSelected = true
        val adapter = LanguageAdapter(mContext, items)
        adapter.eventClick = { item ->
            items[selected].isSelected = false
            selected = items.indexOf(item)
            item.isSelected = true
            adapter.notifyItemRangeChanged(0, items.size)
        }
        binding.recyclerV.adapter = adapter
        // Brings the highlighted language into view, as Settings does.
        binding.recyclerV.scrollToPosition(selected)

        // The remote layout type that let this screen show picks its done button and ad slot.
        val type = AdsTestUtils.getRmCountShowPopupSearch(mContext)
        listOf(binding.btDone1, binding.btDone2, binding.btDone3, binding.btDone4).forEachIndexed { i, done ->
            done.visibility = if (i == (type - 1).coerceIn(0, 3)) View.VISIBLE else View.GONE
            done.setOnClickListener { applyAndContinue() }
        }
        if (type == 1) {
            binding.banner.visibility = View.VISIBLE
            viewModel.adManager?.loadContainerBanner(binding.banner, binding.banner.frameContainer)
        } else {
            binding.native1.visibility = View.VISIBLE
            viewModel.adManager?.loadNativeAdD(binding.native1, R.layout.max_native_custom_small)
        }
        // Back leaves as the activity's Back does: to the main screen.
        binding.btBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun applyAndContinue() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(codes[selected]))
        val next = if (AppPrefs.isOnboardingFullNativeShown) OnboardingFragment2::class.java else OnboardingFragment::class.java
        parentFragmentManager.commit { replace(R.id.frg_container_language, next, null) }
    }
}

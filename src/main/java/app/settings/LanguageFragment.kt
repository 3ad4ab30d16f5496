/*
 * Lets the user pick the app's display language from a fixed list and applies it as the per-app
 * locale. On view creation it shows an ad chosen by a stored preference, builds the list with the
 * active language preselected, and wires the back and done buttons. currentIndex is the state
 * shared between the list's click handler, which moves the selection, and applyLanguage, which
 * reads it to choose the language code. Back removes the fragment without changing anything; done
 * sets the locale and then removes the fragment.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.events.AppPrefs
import app.permission.removeFragment
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.ads.BannerCollapseUtils
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import model.LanguageItem
import splash.BaseBindingFragment
import ui.adapter.LanguageAdapter
import ui.binding.LanguageSettingBinding
import java.util.Locale

class LanguageFragment : BaseBindingFragment<LanguageSettingBinding>() {
    /**
     * Position of the most recently tapped row; set only inside the list click handler.
     */
    private var selectedIndex : Int = 0
    /**
     * Position of the selected row in both languageNames and languageCodes; it starts at the
     * active language and is the value applyLanguage applies.
     */
    private var currentIndex : Int = 0
    /**
     * Scoped to the host activity, so the ad manager used below belongs to the activity's MainVM
     * rather than to this fragment.
     */
    private val viewModel: MainVM by activityViewModels()

    companion object {
        // Display names in the same order as languageCodes: a row's position is used directly as
        // an index into the codes, so entry i in one list must describe entry i in the other. Both
        // lists hold 32 entries.
        val languageNames = listOf(
            "Afrikaans",       // af
            "Amharic",         // am
            "Arabic",          // ar
            "Assamese",        // as
            "Azerbaijani",     // az
            "Belarusian",      // be
            "Bulgarian",       // bg
            "Bengali",         // bn
            "Bosnian",         // bs
            "Catalan",         // ca
            "Czech",           // cs
            "Danish",          // da
            "German",          // de
            "Greek",           // el
            "English",         // en (default)
            "Spanish",         // es
            "France",          // fr
            "Hindi",           // hi
            "Russian",         // ru
            "Indonesian",      // in
            "Italian",         // it
            "Japanese",        // ja
            "Netherlands",     // nl
            "Korean",          // ko
            "Malay",           // ms
            "Norwegian",       // nb
            "Polish",          // pl
            "Portugal",        // pt
            "Swedish",         // sv
            "ThaiLand",        // th
            "Vietnamese",      // vi
            "Chinese"          // zh
        )

        // Tags passed to LocaleListCompat and compared with Locale.language; "en" sits at index
        // 14, the same position as "English" in the names.
        val languageCodes =
            listOf("af", "am", "ar", "as", "az", "be", "bg", "bn", "bs", "ca", "cs", "da", "de", "el",
                "en", "es", "fr", "hi", "ru", "in", "it", "ja", "nl", "ko", "ms", "nb", "pl", "pt", "sv",
                "th", "vi", "zh")
    }

    override fun inflateBinding(inflater: LayoutInflater): LanguageSettingBinding =
        LanguageSettingBinding.inflate(inflater)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        loadBannerAd()
        setupLanguageList()
        setupClickListeners()
    }

    private fun handleCloseClick(it: View) {
        removeFragment(parentFragmentManager, this)
    }

    private fun handleApplyClick(view: View) {
        applyLanguage()
    }

    private fun applyLanguage() {
        // Example: after tapping Spanish, currentIndex is 15 and the tag is "es", so the app
        // locale becomes a one-element list holding Spanish, which AppCompat applies across the
        // app.
        val selectedCode = languageCodes[currentIndex]
        val appLocale = LocaleListCompat.forLanguageTags(selectedCode)
        AppCompatDelegate.setApplicationLocales(appLocale)

        removeFragment(parentFragmentManager, this)
    }

    private fun loadBannerAd() {
        // The stored preference picks one ad style: 1 hands the banner view to BannerCollapseUtils
        // with the first AdMob banner id from AdsTestUtils, 2 loads a banner through the shared ad
        // manager, and 3 shows a native ad in its own container; any other value loads nothing and
        // changes no visibility.
        when (AppPrefs.languageNativeShowCount) {
            1 -> {
                binding!!.banner.visibility = View.VISIBLE
                BannerCollapseUtils(
                    requireActivity(),
                    binding!!.banner,
                    lifecycle,
                    AdsTestUtils.getAdmobBannerOtherIds(mContext)[0],
                    false
                )
            }

            2 -> {
                binding!!.banner.visibility = View.VISIBLE
                viewModel.adManager?.loadBannerInContainer(binding!!.banner, binding!!.banner.getFrameContainer())
            }

            3 -> {
                binding!!.adViewContainerNative.visibility = View.VISIBLE
                viewModel.adManager?.loadNativeAdE(binding!!.adViewContainerNative, R.layout.max_native_custom_small)
            }
        }
    }

    private fun setupClickListeners() {
        binding!!.btBack.setOnClickListener { handleCloseClick(it) }
        binding!!.btDone1.setOnClickListener { handleApplyClick(it) }
    }

    private fun setupLanguageList() {
        val languageItems = mutableListOf<LanguageItem>()

        // With no per-app locale set the list is empty, so the device default decides; otherwise
        // the first per-app locale does. Only the language part is kept, so a tag such as pt-BR
        // matches "pt".
        val currentLanguageCode = if (AppCompatDelegate.getApplicationLocales().isEmpty) {
            Locale.getDefault().language
        } else {
            AppCompatDelegate.getApplicationLocales()[0]?.language
        }

        // indexOf returns -1 when the language is not in the list or is null, which sends control
        // to the English fallback.
        val selectedLanguageIndex = languageCodes.indexOf(currentLanguageCode)

        if (selectedLanguageIndex != -1) {

            currentIndex = selectedLanguageIndex
            // Marks exactly the row whose position equals the matched code index; every other row
            // starts unselected.
            languageNames.forEachIndexed { index, name ->
                val languageItem = if (index == currentIndex) {
                    LanguageItem(name, isSelected = true)
                } else {
                    LanguageItem(name)
                }
                languageItems.add(languageItem)
            }
        } else {

            // Fallback: English is preselected and currentIndex set to its position, 14, so
            // pressing done without a tap applies "en".
            currentIndex = languageNames.indexOf("English")
            languageNames.forEach { name ->
                val languageItem = if (name == "English") {
                    LanguageItem(name, isSelected = true)
                } else {
                    LanguageItem(name)
                }
                languageItems.add(languageItem)
            }
        }

        val adapter = LanguageAdapter(mContext, languageItems)
        binding!!.recyclerV.adapter = adapter
        // Lets selection changes redraw rows in place; see AlwaysReuseItemAnimator.
        binding!!.recyclerV.itemAnimator = AlwaysReuseItemAnimator()

        // Moves the single selection by clearing the old row, setting the tapped one and recording
        // it as current. Example: from English (14), tapping Spanish gives selectedIndex 15, row
        // 14 off, row 15 on and currentIndex 15. The whole range is rebound because the old and
        // new rows can be anywhere in the list.
        adapter.eventClick = { item ->
            selectedIndex = languageItems.indexOf(item)

            languageItems[currentIndex].isSelected = false
            languageItems[selectedIndex].isSelected = true
            currentIndex = selectedIndex

            adapter.notifyItemRangeChanged(0, languageItems.size)
        }

        // Brings the preselected language into view when the list opens.
        binding!!.recyclerV.scrollToPosition(currentIndex)
    }


    class AlwaysReuseItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true tells RecyclerView to rebind the existing holder for change animations
         * instead of creating a second holder for the old state.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}

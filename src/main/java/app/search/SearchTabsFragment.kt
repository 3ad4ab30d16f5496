/*
 * Hosts the search screen. Typing in the search field asks the activity-scoped view model to
 * search, while a tab row and a ViewPager2 of result pages are kept in step in both directions.
 * Each tab change first restyles all six tab labels to gray, then highlights the chosen one in red
 * bold. The close button removes this fragment from its parent manager.
 */
package app.search

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import splash.BaseBindingFragment
import app.permission.removeFragment
import app.search.adapter.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import ui.binding.FragmentSearchTabsBinding

class SearchTabsFragment : BaseBindingFragment<FragmentSearchTabsBinding>() {

    /**
     * Activity-scoped, so it outlives this fragment and is shared with other fragments of the same
     * activity.
     */
    private val mainViewModel: MainVM by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater): FragmentSearchTabsBinding {
        return FragmentSearchTabsBinding.inflate(inflater)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text triggers no search, so clearing the field does not start a new
                // search.
                if (s.toString().isNotEmpty()) {
                    mainViewModel.searchFiles(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.imvClose.setOnClickListener {
            // Closes the search by handing this fragment and its parent manager to removeFragment.
            removeFragment(parentFragmentManager, this)
        }

        setupViews()
    }

    private fun setupViews() {
        val adapter = TabPagerAdapter(requireActivity())
        binding.viewPager.adapter = adapter
        // Styles the first tab as active right after the adapter is set, matching the pager's
        // initial page.
        selectTab(0)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    binding.viewPager.currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Không cần xử lý
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Không cần xử lý
            }
        })

        // Swiping selects the matching tab, whose listener then sets currentItem to the page
        // already showing, and the labels are restyled.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
                selectTab(position)
            }
        })
    }

    /**
     * Resets one tab's label to gray, 12sp, normal weight. A missing tab or label is skipped by
     * the safe calls.
     */
    fun resetTabStyle(tabIndex: Int, textViewId: Int) {
        binding.tabLayout.getTabAt(tabIndex)?.customView?.rootView?.findViewById<TextView>(textViewId)
            ?.let { textView ->
                applyTabTextStyle(textView, R.color.gray, 12f, Typeface.DEFAULT)
            }
    }

    private fun applyTabTextStyle(textView: TextView, color: Int, textSize: Float, typeface: Typeface) {
        textView.setTextColor(ContextCompat.getColor(requireContext(), color))
        textView.textSize = textSize
        textView.typeface = typeface
        // Resource 0 removes any background the label had.
        textView.setBackgroundResource(0)
    }

    private fun selectTab(index: Int) {
        resetTabStyle(0, R.id.tv_tab_search_item_all)
        resetTabStyle(1, R.id.tv_tab_search_item_slide)
        resetTabStyle(2, R.id.tv_tab_search_item_pdf)
        resetTabStyle(3, R.id.tv_tab_search_item_word)
        resetTabStyle(4, R.id.tv_tab_search_item_excel)
        resetTabStyle(5, R.id.tv_tab_search_item_txt)

        // For index 2, both the tab lookup and the label id point at the PDF tab.
        val tabTextView = when (index) {
            0 -> R.id.tv_tab_search_item_all
            1 -> R.id.tv_tab_search_item_slide
            2 -> R.id.tv_tab_search_item_pdf
            3 -> R.id.tv_tab_search_item_word
            4 -> R.id.tv_tab_search_item_excel
            5 -> R.id.tv_tab_search_item_txt
            else -> 0
        }

        binding.tabLayout.getTabAt(index)?.customView?.rootView?.findViewById<TextView>(tabTextView)
            ?.let { textView ->
                applyTabTextStyle(textView, R.color.red, 15f, Typeface.DEFAULT_BOLD)
            }
    }
}

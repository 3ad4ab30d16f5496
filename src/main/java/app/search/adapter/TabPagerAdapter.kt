package app.search.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.search.AllFilesFragment
import app.search.ExcelFragment
import app.search.SearchPdfFragment
import app.search.SearchSlideFragment
import app.search.SearchTxtFragment
import app.search.SearchWordFragment

/**
 * The search pages, in the order of the search tabs: All, Slides, PDF, Word, Excel, TXT.
 */
class TabPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 6

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> AllFilesFragment()
        1 -> SearchSlideFragment()
        2 -> SearchPdfFragment()
        3 -> SearchWordFragment()
        4 -> ExcelFragment()
        else -> SearchTxtFragment()
    }
}

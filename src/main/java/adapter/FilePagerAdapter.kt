/*
 * Gives the create-file pager three new template-list fragments; any position other than 0 or 1
 * gets the PowerPoint page.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.createfile.DocxCreateFileFragment
import app.createfile.PptxCreateFileFragment
import app.createfile.XlsxCreateFileFragment

/**
 * The create-file pages in tab order: Word, Excel, PowerPoint.
 */
class FilePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Must agree with getItem, where positions 0 to 2 each map to a different page.
     */
    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> DocxCreateFileFragment()
        1 -> XlsxCreateFileFragment()
        else -> PptxCreateFileFragment()
    }
}

package ui.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells a file list's scroll direction: onScrollUp while its content moves up (dy > 0), onScrollDown
 * while it moves back down.
 */
abstract class ScrollListener : RecyclerView.OnScrollListener() {
    abstract fun onScrollUp()

    abstract fun onScrollDown()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) onScrollUp() else if (dy < 0) onScrollDown()
    }
}

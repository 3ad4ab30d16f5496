/*
 * Copies each loading state from the view model onto the swipe layout's spinner: true shows it and
 * false hides it.
 */
package app.fragments

import kotlinx.coroutines.flow.FlowCollector

class TxtRefreshCollector(private val fragment: TxtFileFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateRefreshing(value)
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        val binding = fragment.binding()!!
        binding.swipeLayout.isRefreshing = isRefreshing
    }
}

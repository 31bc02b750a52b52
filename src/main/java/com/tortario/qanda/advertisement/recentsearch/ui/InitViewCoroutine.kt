/*
 * Prepares the list on start by loading recent searches only while the activity's month list is
 * empty, then refreshing the adapter in either case.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

internal class InitViewCoroutine(
    private val activity: RecentSearchActivity
) {
    suspend fun invokeSuspend() {
        if (activity.selectedMonths.isEmpty()) {
            activity.viewModel.getRecentSearches()
        }
        activity.recentSearchAdapter.refresh()
    }
}

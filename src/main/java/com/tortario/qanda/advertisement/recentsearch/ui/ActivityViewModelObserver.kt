/*
 * Applies a selected month, paired with a logging flag, to the activity and its view model: it
 * stores the flag, rebuilds the activity's month list from the recent searches, marking only
 * entries whose date string matches, and returns the search mode to Normal.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.SelectMonth
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.history.model.RecentSearchDate

internal class ActivityViewModelObserver(
    private val activity: RecentSearchActivity
) : Function1<Pair<SelectMonth, Boolean>, Unit> {
    override fun invoke(pair: Pair<SelectMonth, Boolean>) {
        val selectMonth = pair.first
        activity.viewModel.loggingEnabled = pair.second
        // When the recent searches are still null, the activity's month list becomes empty.
        activity.selectedMonths = activity.viewModel.recentSearchesLive.value.orEmpty().map { it: RecentSearchDate ->
            val isSelect = it.dateString == selectMonth.dateString
            SelectMonth.fromRecentSearchDate(it, isSelect)
        }
        activity.viewModel.monthString.value = selectMonth.month
        activity.viewModel.setSearchMode(mode = RecentSearchMode.Normal)
        // A count of zero sets the empty state and leaves dateString untouched; any other count
        // sets dateString to the year and month joined by a hyphen.
        if (selectMonth.count == 0) activity.viewModel.emptyState.value = true
        else activity.viewModel.dateString.value = "${selectMonth.year}-${selectMonth.month}"
    }
}

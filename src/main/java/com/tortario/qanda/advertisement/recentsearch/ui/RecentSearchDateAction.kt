/*
 * Handles a tapped recent-search date: in delete mode it stores the date as the view model's
 * selected date, and in any other mode it does nothing.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType

class RecentSearchDateAction(
    private val activity: RecentSearchActivity
) : Function1<RecentType.Date, Unit> {
    override fun invoke(date: RecentType.Date) {
        // A null search mode throws IllegalArgumentException, so the mode LiveData must hold a
        // value before a date is tapped.
        when (activity.viewModel.searchModeLiveData.value ?: throw IllegalArgumentException("Required value was null.")) {
            is RecentSearchMode.Normal -> Unit
            is RecentSearchMode.Delete -> {
                activity.viewModel.selectedDate.value = date
            }
            else -> Unit
        }
    }
}

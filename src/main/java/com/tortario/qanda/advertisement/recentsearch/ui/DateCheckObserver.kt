/*
 * Handles a tap on a date header's checkbox. It logs the click, flips the header's checked state
 * and copies it to every history row of that date. It then puts the view model into delete mode
 * with a day payload and refreshes the selection state and the list. All reads and writes go
 * through the current adapter snapshot, so the items changed are the ones the adapter already
 * holds.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.recentsearch.model.Payload
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import java.text.SimpleDateFormat
import java.util.Locale

class DateCheckObserver(private val activity: RecentSearchActivity) : (RecentType.Date) -> Unit {

    override fun invoke(it: RecentType.Date) {
        val payload = Payload.Day(it.originDate)

        // Position of the tapped header in the snapshot, or -1 if it is absent; the value is
        // logged as is.
        val index = activity.recentSearchAdapter.snapshot().indexOf(it)
        // Log the day as "today"/"yesterday" where it applies, otherwise as the raw date
        val time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it.originDate)?.time ?: 0L
        val day = if (activity.recentSearchLogger.dateRepository.isToday(time)) {
            "today"
        } else if (activity.recentSearchLogger.dateRepository.isYesterday(time)) {
            "yesterday"
        } else {
            it.originDate
        }

        activity.recentSearchLogger.logEvent("click",
                Pair("type", "search_history_delete_bunch_check"),
                Pair("day", day),
                Pair("index", index)
        )

        // Rows are visited in snapshot order, so history rows listed after their header get the
        // toggled value, while any listed before it get the previous one.
        activity.recentSearchAdapter.snapshot().forEach { recentType ->
            when (recentType) {
                is RecentType.History -> {
                    if (recentType.date == it.originDate) {
                        recentType.checked = it.checked
                    }
                }
                is RecentType.Date -> {
                    if (recentType.originDate == it.originDate) {
                        it.checked = !it.checked
                        recentType.checked = it.checked
                    }
                }
                else -> {}
            }
        }

        activity.viewModel.setSearchMode(RecentSearchMode.Delete(payload))
        activity.viewModel.updateHasSelectedItems(activity.recentSearchAdapter.snapshot())
        activity.viewModel.updateAllSelected(activity.recentSearchAdapter.snapshot())
        activity.recentSearchAdapter.notifyItemRangeChanged(0, activity.recentSearchAdapter.itemCount, RecentSearchMode.Delete(payload))
        activity.viewModel.updateSelectedCount(activity.recentSearchAdapter.snapshot())
    }
}

/*
 * Handles a tap on a history row's checkbox. It toggles that row and updates the view model's
 * selection flags. It then recomputes every date header, so a header is checked exactly when all
 * histories of its day are checked. Finally it rebinds the list with a check payload and updates
 * the selected count.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.recentsearch.model.Payload
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType

class HistoryCheckObserver(private val activity: RecentSearchActivity) : (Int?) -> Unit {

    override fun invoke(position: Int?) {
        // -1 marks "no position"
        if (position == -1) return

        activity.let { activity ->
            val recentSearchAdapter = activity.recentSearchAdapter

            // A null slot, such as a paging placeholder, or a non-history item is left unchanged.
            recentSearchAdapter.snapshot()[position!!]
                ?.let {
                    when (it) {
                        is RecentType.History -> {
                            it.checked = !it.checked
                        }
                        else -> {}
                    }
                }

            activity.viewModel.updateHasSelectedItems(recentSearchAdapter.snapshot())
            activity.viewModel.updateAllSelected(recentSearchAdapter.snapshot())

            with(activity.viewModel) {
                val snapshot = recentSearchAdapter.snapshot()
                snapshot
                    .filterIsInstance<RecentType.Date>()
                    .forEach { date ->
                        val historyItemCount = snapshot
                            .filterIsInstance<RecentType.History>()
                            .filter { history -> history.date == date.originDate }
                            .count { it.checked }

                        snapshot
                            .firstOrNull { recentType -> recentType == date }
                            ?.let { recentType ->
                                when (recentType) {
                                    is RecentType.Date -> {
                                        var isAllDateChecked = false
                                        // historyDailyCounts gives the full count per day, and
                                        // with no entry for this date the header stays unchecked.
                                        // For example, with a count of 3, three checked rows check
                                        // the header and two checked rows uncheck it.
                                        val itemCount = (historyDailyCounts?.firstOrNull { it.date == (recentType.originDate ?: "") })
                                        if (itemCount != null && historyItemCount == itemCount.count) {
                                            isAllDateChecked = true
                                        }
                                        recentType.checked = isAllDateChecked
                                    }
                                    else -> {}
                                }
                            }
                    }
            }

            // Rebinds every row with Payload.Check so bound views refresh their checkbox state.
            recentSearchAdapter.notifyItemRangeChanged(0, recentSearchAdapter.itemCount, RecentSearchMode.Delete(Payload.Check))
            activity.viewModel.updateSelectedCount(recentSearchAdapter.snapshot())
        }
    }
}

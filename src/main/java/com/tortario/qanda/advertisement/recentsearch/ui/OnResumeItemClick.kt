/*
 * Logs an item-view event for the item at the given position, choosing the event type by the
 * current search mode.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.paging.ItemSnapshotList
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import kotlinx.coroutines.delay

suspend fun onResumeItemClick(recentSearchAdapter: ItemSnapshotList<RecentType>, position: Int, activity: RecentSearchActivity) {
    // Suspends for one millisecond before the item and the mode are read.
    delay(1)

    // A null entry, such as a placeholder, logs nothing; a null search mode throws.
    recentSearchAdapter[position]?.let { item ->
            val isClickCheckBox = when (activity.viewModel.searchModeLiveData.value
                    ?: throw IllegalArgumentException("Required value was null.")) {
                is RecentSearchMode.Normal -> false
                is RecentSearchMode.Delete -> true
            }

        if (isClickCheckBox) {
            activity.recentSearchLogger.logItemView(position, item, "search_history_delete_image_view")
        } else {
            activity.recentSearchLogger.logItemView(position, item, "search_history_image_view")
        }
    }
}

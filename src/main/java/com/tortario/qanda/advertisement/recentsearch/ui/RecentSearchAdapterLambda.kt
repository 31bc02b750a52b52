/*
 * Handles a tap on a history row. In normal mode it logs the click and launches the search screen
 * for that result. In delete mode it logs a check event and updates the view model.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType

class RecentSearchAdapterLambda(private val activity: RecentSearchActivity) : (RecentType.History, Int) -> Unit {

    override fun invoke(history: RecentType.History, absoluteAdapterPosition: Int) {
        // A null search mode throws here.
        when (activity.viewModel.searchModeLiveData.value ?: throw IllegalArgumentException("Required value was null.".toString())) {
            is RecentSearchMode.Normal -> {
                // The result id is required, so a missing result or id throws before anything is
                // logged or launched.
                val id = history.ocrSearchResult?.id?.toString()
                        ?: throw IllegalArgumentException("Required value was null.".toString())

                activity.recentSearchLogger.logEvent("click",
                        Pair("type", "search_history_image_click"),
                        Pair("item_type", "history"),
                        Pair("ocr_request_id", history.ocrSearchResult.id),
                        Pair("video_solution", history.ocrSearchResult.hasVideoSolution),
                        Pair("index", absoluteAdapterPosition.toString()),
                        Pair("date", history.date)
                )

                // Sends the id, paired with true, to the search launcher.
                activity.searchLauncher.launch(id to true)
            }
            is RecentSearchMode.Delete -> {
                activity.recentSearchLogger.logEvent("click",
                        Pair("type", "search_history_delete_image_check"),
                        Pair("ocr_request_id", history.ocrSearchResult.id),
                        Pair("video_solution", history.ocrSearchResult.hasVideoSolution),
                        Pair("index", absoluteAdapterPosition.toString()),
                        Pair("date", history.date)
                )
                activity.viewModel.selectedCount.value = absoluteAdapterPosition
            }
        }
    }
}

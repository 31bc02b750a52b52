/*
 * Sends recent-search analytics through the Tracker; every method ends in logEvent, which hands
 * the event name and pairs straight to tracker.logEventPairs. Missing history values are mostly
 * sent as the text "null" rather than left out.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.domain.advertisement.common.repository.DateRepository
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class RecentSearchLogger @Inject constructor(
    @FirebaseEvent val tracker: Tracker,

    val dateRepository: DateRepository
) {

    fun logEvent(eventName: String, vararg pairs: Pair<String, Any?>) {
        tracker.logEventPairs(eventName, *pairs)
    }

    fun logDeleteAllCheck() {

        logEvent(
            "click",
            "type" to "search_history_delete_bunch_check",

            "day" to "all",

            "index" to "null"
        )
    }

    fun logCheckedItems(type: String, recentTypes: List<RecentType>) {

        // Only History rows that are checked count; Date and Divider rows are skipped.
        val selectedData = recentTypes.filterIsInstance<RecentType.History>().filter {
            it.checked
        }

        logEvent(
            "click",
            "type" to type,

            "checked_list" to selectedData.map {
                // Ids are joined with commas in list order, so ids 3 and 7 give "3,7"; if nothing
                // is checked, both fields are empty strings.
                it.id
            }.joinToString(","),
            "checked_ocr_request_id" to selectedData.map {
                it.ocrSearchResult.id
            }.joinToString(",")

        )
    }

    fun logItemView(
        i: Int,
        recentType: RecentType,
        type: String,
    ) {

        // Only History rows carry search data; for Date or Divider rows data is null and the
        // fields below fall back.
        val data = recentType as? RecentType.History


        val itemType = when (recentType) {
            is RecentType.History -> "history"
            is RecentType.Date -> "date"
            is RecentType.Divider -> "divider"
        }

        // For example, a Date row at index 2 logs item_type "date", ocr_request_id "null",
        // video_solution false and date "null".
        val ocrRequestId = data?.ocrSearchResult?.id ?: "null"

        val videoSolution = data?.ocrSearchResult?.hasVideoSolution ?: false

        val date = if (data != null) data.date else "null"


        logEvent(
            "view",

            "type" to type,
            "item_type" to itemType,
            "ocr_request_id" to ocrRequestId,
            "video_solution" to videoSolution,
            "index" to i,
            "date" to date,
        )
    }

}

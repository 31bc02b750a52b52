/*
 * Turns screen actions into tracker events, each made of a fixed event name, a "type" or "object"
 * pair and call-specific pairs. The tracker is injected without the FirebaseEvent qualifier the
 * other loggers use. ocrStartAt is state that callers set before logSearchComebackFromBackground
 * reads it.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class FirebaseLogger @Inject constructor(
    firebaseTracker: Tracker
) {
    val tracker = firebaseTracker
    /**
     * Stays -1 in the logged event if no caller has set a start time.
     */
    var ocrStartAt: Long = -1L

    fun logSearchResultShare(ocrSearchRequestId: String, packageName: String, ordinal: String) {
        tracker.logEventPairs("share", Pair("type", "search_result"),
            Pair("ocr_search_request_id", ocrSearchRequestId),
            Pair("ordinal" , ordinal),
            Pair("channel", packageName))
    }

    fun logSearchComebackFromBackground(imageKey: String?, useCase: String?) {
        // A null key reaches the event as the text "null" through the string template; useCase is
        // logged under ocr_search_request_id.
        tracker.logEventPairs("mode",
        Pair("type", "search_comeback_from_bg"),
        Pair("image_key", "${imageKey?.toString()}"), Pair("ocr_search_request_id", "${useCase?.toString()}"),
        Pair("ocr_start_at", ocrStartAt))

    }

    fun logCollectionBoardView(entryPoint: String, boardType: String) {
        tracker.logEventPairs("view", Pair("object", "collection_board"),
        Pair("entry_point", entryPoint), Pair("board_type", boardType))
    }

    fun logCollectionBoardListClick(boardType: String, noticeId: Int?, eventId: Int?) {
        tracker.logEventPairs("click", Pair("object", "collection_board_list"),
            Pair("board_type", boardType), Pair("notice_id", noticeId),
            Pair("event_id", eventId)
        )
    }
}

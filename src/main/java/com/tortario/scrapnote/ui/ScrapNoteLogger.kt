/*
 * Sends analytics events for the review-note card screens through the Firebase-qualified tracker,
 * as "click", "select" or "view" events with key-value pairs. Most methods choose the object name
 * from the card view mode: CREATE gives a register-page name and every other mode gives the
 * matching edit-page name.
 */
package com.tortario.scrapnote.ui

import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode
import javax.inject.Inject

class ScrapNoteLogger @Inject constructor(
    @FirebaseEvent val tracker: Tracker,
    @AppsFlyerEvent val appsFlyerTracker: Tracker
) {

    /**
     * The card id goes to the tracker as a nullable Long, not a string, so a new card with no id
     * yet is logged with a null card_id.
     */
    fun logCardSaveClick(mode: CardViewMode, cardId: Long?) {
        val objectName = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page_add_button"
            else -> "review_note_card_edit_page_save_button"
        }
        tracker.logEventPairs(
            "click",
            Pair("object", objectName),
            Pair("card_id", cardId),
        )
    }

    /**
     * The id and flag are sent as strings; for example, card 42 marked reviewed gives card_id "42"
     * and is_reviewed "true".
     */
    fun logReviewCheckClick(cardId: Long, isReviewed: Boolean) {
        tracker.logEventPairs(
            "click",
            Pair("object", "review_note_card_detail_page_review_check_button"),
            Pair("card_id", cardId.toString()),
            Pair("is_reviewed", isReviewed.toString())
        )
    }

    /**
     * Follows the same string conversion as the review check, so hiding card 7 gives card_id "7"
     * and is_hide "true".
     */
    fun logCardHideClick(cardId: Long, isHide: Boolean) {
        tracker.logEventPairs(
            "click",
            Pair("object", "review_note_card_detail_page_card_hide_button"),
            Pair("card_id", cardId.toString()),
            Pair("is_hide", isHide.toString())
        )
    }


    /**
     * A null memo tag is passed through as a null selected_memo_tag value.
     */
    fun logMemoTagSelect(mode: CardViewMode, memoTag: String?) {
        val objectName = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page_memo_tag"
            else -> "review_note_card_edit_page_memo_tag"
        }
        tracker.logEventPairs(
            "select",
            Pair("object", objectName),
            Pair("selected_memo_tag", memoTag)
        )
    }

    /**
     * The entry point is fixed to "home", and section_id and group_by_status are always sent as
     * null.
     */
    fun logCardView(
        mode: CardViewMode,
        cardId: Long?,
        noteId: Long,
        noteCoverId: Long,
        reviewReasonStatus: String?
    ) {
        val objectName = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page"
            else -> "review_note_card_edit_page"
        }
        tracker.logEventPairs(
            "view",
            Pair("entry_point", "home"),
            Pair("object", objectName),
            Pair("card_id", cardId),
            Pair("note_id", noteId),
            Pair("note_cover_id", noteCoverId),
            Pair("section_id", null),
            Pair("group_by_status", null),
            Pair("review_reason_status", reviewReasonStatus)
        )
    }

    /**
     * Either reason id may be null and is logged as null.
     */
    fun logReviewReasonSelect(
        mode: CardViewMode,
        mainReasonReviewId: Long?,
        subReasonReviewId: Long?
    ) {
        val objectName = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page_review_reason"
            else -> "review_note_card_edit_page_review_reason"
        }
        tracker.logEventPairs(
            "select",
            Pair("object", objectName),
            Pair("main_reason_review_id", mainReasonReviewId),
            Pair("sub_reason_review_id", subReasonReviewId)
        )
    }

    /**
     * This method does not take a mode, so it always uses the register-page object name; isScan
     * true logs "scan", and false logs "photo".
     */
    fun logFilterSelect(isScan: Boolean) {
        tracker.logEventPairs(
            "select",
            Pair("object", "review_note_card_register_page_filter"),
            Pair("filter_status", if (isScan) "scan" else "photo")
        )
    }

}

/*
 * Builds analytics events for the review note card screens and sends them through the
 * Firebase-qualified tracker. Each method passes an action name (click, select or view) and then
 * key-value pairs. Several methods choose the object name from the card view mode: CREATE maps to
 * the register-page name, and every other mode maps to the edit-page name.
 */
package com.tortario.reviewnote.ui

import com.tortario.qanda.log.model.AdjustEvent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity.Companion.CardViewMode
import javax.inject.Inject

class ReviewNoteLogger @Inject constructor(
    @FirebaseEvent val tracker: Tracker,
    @AdjustEvent val adjustTracker: Tracker
) {
    fun logSaveButtonClick(mode: CardViewMode, cardId: Long?) {

        // VIEW, EDIT and STUDY all fall into the else branch, so all three are logged as the edit
        // page.
        val obj = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page_add_button"
            else -> "review_note_card_edit_page_save_button"
        }

        // cardId is passed through unchanged, so a null id is sent as a null value.
        tracker.track(
            "click",
            "object" to obj,
            "card_id" to cardId
        )
    }

    fun logReviewCheckClick(noteId:Long, isReviewed:Boolean) {
        // Unlike the save-button event, the id and the flag are sent as strings rather than as raw
        // values.
        tracker.track(
            "click",
            "object" to "review_note_card_detail_page_review_check_button",
            "card_id" to noteId.toString(),
            "is_reviewed" to isReviewed.toString()
        )
    }

    fun logCardHideClick(noteId:Long, isHide:Boolean) {
        // Follows the same string conversion as the review-check event, with the hide state under
        // is_hide.
        tracker.track(
            "click",
            "object" to "review_note_card_detail_page_card_hide_button",
            "card_id" to noteId.toString(),
            "is_hide" to isHide.toString()
        )
    }

    fun logMemoTagSelect(
        mode: CardViewMode,
        selectedMemoTag: String?
    ) {
        val obj = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page_memo_tag"
            else -> "review_note_card_edit_page_memo_tag"
        }

        // selectedMemoTag may be null and is sent as given.
        tracker.track(
            "select",
            "object" to obj,
            "selected_memo_tag" to selectedMemoTag
        )
    }

    fun logCardView(
        mode: CardViewMode,
        cardId: Long?,
        noteId: Long,
        noteCoverId: Long,
        reviewReasonStatus: String?
    ) {
        val obj = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page"
            else -> "review_note_card_edit_page"
        }

        // entry_point is always home, and section_id and group_by_status are always sent as null,
        // whatever the mode.
        tracker.track(
            "view",
            "entry_point" to "home",
            "object" to obj,
            "card_id" to cardId,
            "note_id" to noteId,
            "note_cover_id" to noteCoverId,
            "section_id" to null,
            "group_by_status" to null,
            "review_reason_status" to reviewReasonStatus
        )
    }

    fun logReviewReasonSelect(
        mode: CardViewMode,
        mainReasonId: Long?,
        subReasonId: Long?
    ) {
        val obj = when (mode) {
            CardViewMode.CREATE -> "review_note_card_register_page_review_reason"
            else -> "review_note_card_edit_page_review_reason"
        }
        // Either reason id may be null, for example when only a main reason is chosen.
        tracker.track(
            "select",
            "object" to obj,
            "main_reason_review_id" to mainReasonId,
            "sub_reason_review_id" to subReasonId
        )
    }

    fun logFilterSelect(isScan: Boolean) {
        // true maps to scan and false maps to photo.
        val filterStatus = if (isScan) {
            "scan"
        } else {
            "photo"
        }

        tracker.track(
            "select",
            "object" to "review_note_card_register_page_filter",
            "filter_status" to filterStatus
        )
    }
}

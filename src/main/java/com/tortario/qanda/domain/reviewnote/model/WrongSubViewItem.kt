/*
 * Holds a selected SubReason, or null, with a nullable list of SubReason entries that may each be
 * null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class WrongSubViewItem(

    // nullable
    val selectSubReviewReason: ReviewReason.ReviewReasonContent.SubReason?,

    // nullable
    val subReason: List<ReviewReason.ReviewReasonContent.SubReason?>?
)

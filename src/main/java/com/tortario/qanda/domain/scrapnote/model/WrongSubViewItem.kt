/*
 * Holds an optional selected sub reason together with an optional list of sub reasons.
 */
package com.tortario.qanda.domain.scrapnote.model

data class WrongSubViewItem(
    val selectSubReviewReason: ReviewReason.ReviewReasonContent.SubReason?,
    val subReason: List<ReviewReason.ReviewReasonContent.SubReason>?
)

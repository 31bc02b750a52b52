/*
 * Holds a required main reason and an optional sub reason, both SubReason values.
 */
package com.tortario.qanda.domain.reviewNote.model

import com.tortario.qanda.domain.reviewNote.model.ReviewReason.ReviewReasonContent.SubReason

data class CardDetailReason(
    var mainReviewReason: SubReason,
    var subReviewReason: SubReason?,
)

/*
 * Decodes a card's review reasons, reusing SubReasonDto for both the main and the sub reason.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null or missing main_review_reason fails decoding.
 */
@Serializable
data class CardDetailReasonDto(
    @SerialName("main_review_reason")
    var mainReviewReason: ReviewReasonDto.ReviewReasonContentDto.SubReasonDto,
    @SerialName("sub_review_reason")
    var subReviewReason: ReviewReasonDto.ReviewReasonContentDto.SubReasonDto?
)

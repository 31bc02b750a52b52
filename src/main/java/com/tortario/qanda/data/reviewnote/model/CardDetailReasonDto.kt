/*
 * Holds a card's main review reason and an optional sub review reason, both read as sub-reason
 * objects from snake_case JSON keys.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardDetailReasonDto(
    @SerialName("main_review_reason") var mainReviewReason: ReviewReasonDto.ReviewReasonContentDto.SubReasonDto,
    @SerialName("sub_review_reason") var subReviewReason: ReviewReasonDto.ReviewReasonContentDto.SubReasonDto?
)

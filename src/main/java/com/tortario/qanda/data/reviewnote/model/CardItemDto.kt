/*
 * Describes one review card: an optional list of memo tags, its review reason entries, and
 * nullable detail content, with keys mapped to snake_case JSON names.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardItemDto(
    @SerialName("memo_tags") var memoTags: List<MemoTagDto>? = null,
    @SerialName("review_reasons") var reviewReason: List<ReviewReasonDto.ReviewReasonContentDto>,
    var content: CardDetailContentDto?
)

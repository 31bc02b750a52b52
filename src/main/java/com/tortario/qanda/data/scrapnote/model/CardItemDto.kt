package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardItemDto(
    @SerialName("memo_tags")
    var memoTags: List<MemoTagDto>? = null,
    @SerialName("review_reasons")
    var reviewReason: List<ReviewReasonDto.ReviewReasonContentDto>,
    var content: CardDetailContentDto?
)

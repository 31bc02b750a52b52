package com.tortario.qanda.domain.scrapnote.model

data class CardItem(
        var memoTags: List<MemoTag>?,
        var reviewReason: List<ReviewReason.ReviewReasonContent>?,
        var content: CardDetailContent?
)

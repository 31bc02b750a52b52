/*
 * Bundles memo tags, a list of review reason contents and a card's detail content, each nullable.
 */
package com.tortario.qanda.domain.reviewNote.model

import com.tortario.qanda.domain.reviewNote.model.ReviewReason.ReviewReasonContent

data class CardItem(
    var memoTags: List<MemoTag>?,
    var reviewReason: List<ReviewReasonContent>?,
    var content: CardDetailContent?
)

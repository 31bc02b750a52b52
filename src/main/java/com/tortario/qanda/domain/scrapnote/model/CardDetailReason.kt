package com.tortario.qanda.domain.scrapnote.model

data class CardDetailReason(
        var mainReviewReason: ReviewReason.ReviewReasonContent.SubReason,
        var subReviewReason: ReviewReason.ReviewReasonContent.SubReason?
)

package com.tortario.qanda.domain.scrapnote.model

data class ReviewReason(
    val content: List<ReviewReasonContent>
) {
    data class ReviewReasonContent(
        val id: Long,
        val title: String,
        val subReason: List<SubReason>
    ) {
        data class SubReason(
            val id: Long,
            val title: String,
        )
    }
}

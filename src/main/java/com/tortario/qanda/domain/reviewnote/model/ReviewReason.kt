/*
 * Holds a list of reasons, each with an id, a title and its own nested list of sub-reasons.
 */
package com.tortario.qanda.domain.reviewNote.model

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
            val title: String
        )
    }
}

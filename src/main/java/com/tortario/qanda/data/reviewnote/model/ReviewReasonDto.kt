/*
 * Describes a serializable list of review reasons, each with an id, a title and its own list of
 * sub-reasons nested one level deep.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class ReviewReasonDto(
    val content: List<ReviewReasonContentDto>
) {
    @kotlinx.serialization.Serializable
    data class ReviewReasonContentDto(
        val id: Long,
        val title: String,
        @SerialName("sub_reasons")
        val subReason: List<SubReasonDto>
    ) {
        @kotlinx.serialization.Serializable
        data class SubReasonDto(
            val id: Long,
            val title: String
        )
    }
}

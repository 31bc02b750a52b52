/*
 * Serializable response of review reasons, each with an id, a title and nested sub-reasons that
 * are read from the sub_reasons key.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewReasonDto(
    val content: List<ReviewReasonContentDto>
) {
    @Serializable
    data class ReviewReasonContentDto(
        val id: Long,
        val title: String,
        @SerialName("sub_reasons") val subReason: List<SubReasonDto>,
    ) {
        @Serializable
        data class SubReasonDto(
            val id: Long,
            val title: String,
        )
    }
}

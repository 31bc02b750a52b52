/*
 * Decodes one page of a sectioned card list: paging fields and totals at the top, then a content
 * array where each entry wraps one section and its card count.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardSectionListDto(
    val page: Int,
    val size: Int,
    val next: Boolean,
    @SerialName("content") val contents: List<ContentDto>,
    @SerialName("total_section_count") val totalSectionCount: Int,
    @SerialName("total_card_count") val totalCardCount: Int
) {
    @Serializable
    data class ContentDto(
        @SerialName("section") val section: SectionDto,
        @SerialName("card_count") val cardCount: Int
    ) {
        /**
         * id and section_id are read from separate JSON keys; sectionIndex accepts a JSON null.
         */
        @Serializable
        data class SectionDto(
            val id: Long,
            @SerialName("section_id") val sectionId: Long,
            @SerialName("section_index") val sectionIndex: Long?,
            val title: String,
            val curriculum: String
        )
    }
}

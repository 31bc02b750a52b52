/*
 * Models one page of a section listing: page number, size, a next flag and the section entries,
 * plus totals for sections and cards.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardSectionListDto(
    val page: Int,
    val size: Int,
    @SerialName("next")
    val next: Boolean,
    @SerialName("content")
    val contents: List<ContentDto>,
    @SerialName("total_section_count")
    val totalSectionCount: Int, // 총 단원 개수
    @SerialName("total_card_count")
    val totalCardCount: Int, // 총 카드 개수
) {
    /**
     * Pairs one section with the number of cards it holds, read from card_count.
     */
    @Serializable
    data class ContentDto(
        val section: SectionDto,
        @SerialName("card_count")
        val cardCount: Int

    ) {
        /**
         * sectionIndex accepts a JSON null; id and section_id are read as separate fields.
         */
        @Serializable
        data class SectionDto(
            val id: Long,
            @SerialName("section_id")
            val sectionId: Long,
            @SerialName("section_index")
            val sectionIndex: Long?,
            val title: String,
            val curriculum: String
        )
    }
}

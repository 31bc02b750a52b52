package com.tortario.qanda.domain.scrapnote.model

data class CardSectionList(val page: Int,
                           val size: Int,
                           val next: Boolean,
                           val contents: List<Content>,
                           val totalSectionCount: Int,
                           val totalCardCount: Int
) {
    data class Content(
            val section: Section,
            val cardCount: Int
    ) {
        data class Section(
                val id: Long,
                val sectionId: Long,
                val sectionIndex: Long?,
                val title: String,
                val curriculum: String
        )
    }
}

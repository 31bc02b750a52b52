/*
 * One page of sections, each paired with its card count, plus a next-page flag and overall section
 * and card totals.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CardSectionList(
    val page: Int,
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
        /**
         * sectionIndex may be null, unlike the other identifiers here.
         */
        data class Section(
            val id: Long,
            val sectionId: Long,
            val sectionIndex: Long?,
            val title: String,
            val curriculum: String
        )
    }
}

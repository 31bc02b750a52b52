/*
 * Pairs two optional lists of card ids for the repository's updateStudyCard call.
 */
package com.tortario.qanda.domain.scrapnote.model

data class UpdateStudyCard(
    val reviewIds: List<Long>?,
    val hiddenIds: List<Long>?
)

/*
 * Pairs two nullable lists of Long ids, reviewIds and hiddenIds, in one data class.
 */
package com.tortario.qanda.domain.reviewNote.model

data class UpdateStudyCard(
    val reviewIds: List<Long>?,
    val hiddenIds: List<Long>?
)

/*
 * Input values: noteId and mainReasonId are required, and sectionId and orderBy default to null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class StudyCardListInput(
    val noteId: Long,
    val sectionId: Long? = null,
    val orderBy: String? = null,
    val mainReasonId: Long
)

/*
 * Input values: noteId is required, and sectionId and reasonId default to null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class SectionCardInput(
    val noteId: Long,
    val sectionId: Long? = null,
    val reasonId: Long? = null
)

package com.tortario.qanda.domain.scrapnote.model

data class StudyCardListInput(
    val noteId: Long,
    val sectionId: Long?,
    val orderBy: String?,
    val mainReasonId: Long
)

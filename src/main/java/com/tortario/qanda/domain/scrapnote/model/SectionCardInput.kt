package com.tortario.qanda.domain.scrapnote.model

data class SectionCardInput(
    val noteId: Long,
    val sectionId: Long?,
    val reasonId: Long?
)

package com.tortario.qanda.data.reviewnote.model

data class ReviewNoteSubmissionEntity(
    val noteName: String,
    val notePage: String,
    val updateState: Int
)

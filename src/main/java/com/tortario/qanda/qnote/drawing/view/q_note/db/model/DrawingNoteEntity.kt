package com.tortario.qanda.qnote.drawing.view.q_note.db.model

/**
 * Only noteType and hashId must be passed; every other field has a default.
 */
data class DrawingNoteEntity(
    val noteId : Long = 0,
    val noteType: NoteType,
    val hashId: String,
    val noteName: String = "",
    val isVertical : Boolean = false
)

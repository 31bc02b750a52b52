/*
 * Kinds of drawing note, stored as DrawingNoteEntity.noteType.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.model

enum class NoteType {
    PDF, PRACTICE, SINGLE_PROBLEM, REVIEW_NOTE
}

/*
 * Kinds of note, held in DrawingNoteEntity's noteType field.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.model

enum class NoteType {
    PDF, PRACTICE, SINGLE_PROBLEM
}

package com.tortario.qanda.schoolexam.drawing.view.q_note.db.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a noteId of 0 lets Room assign a new id on insert.
 */
@Entity
data class DrawingNoteEntity(
    @PrimaryKey(autoGenerate = true)
    val noteId: Long,
    val noteType: NoteType,
    val hashId: String,
    val noteName: String,
    val isVertical: Boolean
) {
    // New notes start without an id or name and in horizontal layout
    @Ignore
    constructor(noteType: NoteType, hashId: String) : this(0L, noteType, hashId, "", false)
}

/*
 * Room table of drawing notes, the parent row every other table here references by note_id.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, leaving noteId at 0 lets Room assign the id on insert. isVertical has no
 * ColumnInfo, so its column takes the property name.
 */
@Entity(tableName = "drawing_notes")
data class DrawingNoteEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "note_id")
    val noteId : Long = 0,
    @ColumnInfo(name = "note_type")
    val noteType: NoteType,
    @ColumnInfo(name = "hash_id")
    val hashId: String,
    @ColumnInfo(name = "note_name")
    val noteName: String = "",
    val isVertical : Boolean = false
)

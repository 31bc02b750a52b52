/*
 * Room table of stroke styles (width, colour, highlighter flag) keyed by a string cache id, each
 * tied to a note and a page layer. Deleting the parent drawing note removes its rows through the
 * cascading foreign key.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index on note_id and cache_id backs lookups that filter by note and then by cache
 * id.
 */
@Entity(
    tableName = "draw_cache",
    foreignKeys = [ForeignKey(entity = DrawingNoteEntity::class, parentColumns = ["note_id"], childColumns = ["note_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("note_id"), Index("note_id", "cache_id")]
)
data class DrawCacheEntity(
    @PrimaryKey @ColumnInfo(name = "cache_id")
    val cacheId: String,
    @ColumnInfo(name = "note_id")
    val noteId: Long,
    @ColumnInfo(name = "page_layer_id")
    val pageLayerId: Int,
    @ColumnInfo(name = "stroke_width")
    val strokeWidth: Float,
    @ColumnInfo(name = "stroke_color")
    val strokeColor: Int,
    @ColumnInfo(name = "is_highlighter")
    val isHighlighter: Boolean
)

/*
 * Room table of images placed on note pages, one row per image path. Each row holds nine float
 * values and width and height factors, and is cascade-deleted with its note.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "image_cache",
    foreignKeys = [ForeignKey(entity = DrawingNoteEntity::class, parentColumns = ["note_id"], childColumns = ["note_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("note_id"), Index("note_id", "page")]
)
/**
 * The path is the primary key, so one path maps to at most one row across all notes. isRemoved
 * marks an image as removed while keeping its row.
 */
data class ImageCacheEntity(
    @PrimaryKey @ColumnInfo(name = "image_path")
    val imagePath: String,
    @ColumnInfo(name = "note_id")
    val noteId: Long,
    val page: Int,
    val v0: Float, val v1: Float, val v2: Float,
    val v3: Float, val v4: Float, val v5: Float,
    val v6: Float, val v7: Float, val v8: Float,
    @ColumnInfo(name = "is_removed")
    val isRemoved: Boolean,
    @ColumnInfo(name = "width_factor")
    val widthFactor: Float,
    @ColumnInfo(name = "height_factor")
    val heightFactor: Float
)

/*
 * Room row keyed by cacheId, storing one note page layer's stroke width, color and highlighter
 * flag.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DrawCacheEntity(
    @PrimaryKey
    val cacheId: String,
    val noteId: Long,
    val pageLayerId: Int,
    val strokeWidth: Float,
    val strokeColor: Int,
    val isHighlighter: Boolean
)

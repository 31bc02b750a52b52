package com.tortario.qanda.qnote.drawing.view.q_note.db.model

/**
 * Equality covers every field, so strokes differing only in colour are distinct.
 */
data class DrawCacheEntity(
    val cacheId: String,
    val noteId: Long,
    val pageLayerId: Int,
    val strokeWidth: Float,
    val strokeColor: Int,
    val isHighlighter: Boolean
)

package com.tortario.qanda.qnote.drawing.view.q_note.db.model

/**
 * The nine floats v0..v8 are separate fields, each compared by data-class equality.
 */
data class ImageCacheEntity(
    val imagePath: String,
    val noteId: Long,
    val page: Int,
    val v0: Float, val v1: Float, val v2: Float,
    val v3: Float, val v4: Float, val v5: Float,
    val v6: Float, val v7: Float, val v8: Float,
    val isRemoved: Boolean,
    val widthFactor: Float,
    val heightFactor: Float
)

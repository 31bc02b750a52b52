/*
 * Room row keyed by imagePath, one row per path, holding its note, page, nine floats v0 to v8, a
 * removed flag and size factors.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ImageCacheEntity(
    @PrimaryKey
    val imagePath: String,
    val noteId: Long,
    val page: Int,
    val v0: Float,
    val v1: Float,
    val v2: Float,
    val v3: Float,
    val v4: Float,
    val v5: Float,
    val v6: Float,
    val v7: Float,
    val v8: Float,
    val isRemoved: Boolean,
    val widthFactor: Float,
    val heightFactor: Float,
)

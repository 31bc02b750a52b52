/*
 * Keyed by noteId, so each note holds at most one problemId, width and height.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SingleProblemEntity(
    @PrimaryKey
    val noteId: Long,
    val problemId: Int,
    val width: Int,
    val height: Int
)

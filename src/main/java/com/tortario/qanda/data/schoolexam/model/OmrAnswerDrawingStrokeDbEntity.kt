/*
 * A plain query-result shape, not a table; its column names match omr_answer_drawing, so point
 * rows map into it.
 */
package com.tortario.qanda.data.schoolexam.model

import androidx.room.ColumnInfo

data class OmrAnswerDrawingStrokeDbEntity(
    @ColumnInfo(name = "stroke_id")
    val strokeId: Int,
    @ColumnInfo(name = "point_id")
    val pointId: String,
    @ColumnInfo(name = "point_x")
    val pointX: Float,
    @ColumnInfo(name = "point_y")
    val pointY: Float
)

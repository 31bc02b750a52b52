/*
 * Room table of drawn points, one row per point, grouped into strokes by strokeId under a track
 * and problem.
 */
package com.tortario.qanda.data.schoolexam.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index speeds lookups of all points for one track and problem.
 */
@Entity(
    tableName = "omr_answer_drawing",
    indices = [Index("track_id", "problem_number"), Index("point_id")]
)
data class OmrAnswerDrawingDbEntity(
    @ColumnInfo(name = "track_id")
    val trackId: String,
    @ColumnInfo(name = "problem_number")
    val problemNumber: Int,
    @ColumnInfo(name = "stroke_id")
    val strokeId: Int,
    @PrimaryKey @ColumnInfo(name = "point_id")
    val pointId: String,
    @ColumnInfo(name = "point_x")
    val pointX: Float,
    @ColumnInfo(name = "point_y")
    val pointY: Float
)

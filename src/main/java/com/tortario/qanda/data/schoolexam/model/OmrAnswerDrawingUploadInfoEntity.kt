/*
 * Room table with one upload record per track and problem: bitmap size, image key and upload flag,
 * tied to a drawing point.
 */
package com.tortario.qanda.data.schoolexam.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * point_id must match an omr_answer_drawing point; deleting that point cascades to this row, and
 * the point_id index keeps that lookup from scanning the table.
 */
@Entity(
    tableName = "omr_answer_drawing_upload_info",
    primaryKeys = ["track_id", "problem_number"],
    foreignKeys = [ForeignKey(entity = OmrAnswerDrawingDbEntity::class, parentColumns = ["point_id"], childColumns = ["point_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("point_id"), Index("track_id")]
)
data class OmrAnswerDrawingUploadInfoEntity(
    @ColumnInfo(name = "track_id")
    val trackId: String,
    @ColumnInfo(name = "problem_number")
    val problemNumber: Int,
    @ColumnInfo(name = "point_id")
    val pointId: String,
    @ColumnInfo(name = "bitmap_width")
    val bitmapWidth: Int,
    @ColumnInfo(name = "bitmap_height")
    val bitmapHeight: Int,
    @ColumnInfo(name = "answer_image_key")
    val answerImageKey: String,
    @ColumnInfo(name = "is_upload")
    val isUpload: Boolean
)

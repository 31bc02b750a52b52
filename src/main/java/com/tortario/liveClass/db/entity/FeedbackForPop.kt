package com.tortario.liveClass.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A lecture whose feedback popup is pending: its teacher and end time (`live_class_feedback_status`).
 */
@Entity(tableName = "live_class_feedback_status")
data class FeedbackForPop(
    @PrimaryKey
    @ColumnInfo(name = "feedback_id")
    val feedbackId: Int,
    @ColumnInfo(name = "lecture_teacher_name")
    val lectureTeacherName: String,
    @ColumnInfo(name = "lecture_end_at")
    val lectureEndAt: Long
)

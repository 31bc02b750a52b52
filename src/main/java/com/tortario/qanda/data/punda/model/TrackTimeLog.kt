package com.tortario.qanda.data.punda.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The time left on an exam track when its solving was left. */
@Entity(tableName = "exam_track_remaining_time_logs")
data class TrackTimeLog(
    @PrimaryKey val trackId: Int,
    val time: Long,
)

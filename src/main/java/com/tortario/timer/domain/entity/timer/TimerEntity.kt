package com.tortario.timer.domain.entity.timer

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One timer session, keyed by its start time (table `timer`). A session without an end timestamp
 * is still running.
 */
@Entity(tableName = "timer")
data class TimerEntity(
    val id: Long?,
    @PrimaryKey
    @ColumnInfo(name = "start")
    val startAtTimestamp: Long,
    @ColumnInfo(name = "end")
    val endAtTimestamp: Long?,
    val elapsedSecond: Long,
) {
    @ColumnInfo(name = "isOffline")
    var isPlaying: Boolean = false

    fun hasEndAtTimestamp(): Boolean = endAtTimestamp != null
}

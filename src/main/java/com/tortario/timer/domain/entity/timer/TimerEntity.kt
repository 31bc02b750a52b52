package com.tortario.timer.domain.entity.timer

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One timer session, keyed by its start time (table `timer`). A session without an end timestamp
 * is still running. From the server only id and elapsed seconds are read: start and end are kept
 * in local epoch seconds.
 */
@Serializable
@Entity(tableName = "timer")
data class TimerEntity(
    val id: Long?,
    @PrimaryKey
    @ColumnInfo(name = "start")
    @Transient
    var startAtTimestamp: Long = 0,
    @ColumnInfo(name = "end")
    @Transient
    var endAtTimestamp: Long? = null,
    @SerialName("elapsed_second")
    var elapsedSecond: Long = 0,
) {
    /**
     * Stored in the isOffline column: true while the row still has to be sent to the server
     * (started offline, or its stop call failed), which bulkTimer looks up.
     */
    @Transient
    @ColumnInfo(name = "isOffline")
    var isPlaying: Boolean = false

    fun hasEndAtTimestamp(): Boolean = endAtTimestamp != null

    companion object {
        /**
         * A timer started without the server: no id yet, so it waits to be sent in bulk.
         */
        fun startPlaying(startedAt: Long): TimerEntity =
            TimerEntity(id = null, startAtTimestamp = startedAt).apply { isPlaying = true }
    }
}

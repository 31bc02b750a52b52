package com.tortario.timer.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update
import com.tortario.qanda.data.common.source.local.BaseDao
import com.tortario.timer.domain.entity.timer.TimerEntity
import kotlinx.coroutines.flow.Flow

/**
 * Timer entity access. The basic writes come from BaseDao, and these add reads, updates and
 * deletes. Rows are keyed by start.
 */
@Dao
interface TimerDao : BaseDao<TimerEntity> {
    @Query("select * from timer order by start desc limit 1")
    fun observeAll(): Flow<TimerEntity?>

    @Query("select * from timer")
    suspend fun getAll(): List<TimerEntity>

    @Query("select * from timer order by start desc limit 1")
    suspend fun getFirst(): TimerEntity?

    @Query("select * from timer where isOffline=:isPlaying")
    suspend fun getByFlag(isPlaying: Boolean): List<TimerEntity>

    @Query("update timer set elapsedSecond=:elapsedSecond where start=:startAt")
    suspend fun updateElapsed(startAt: Long, elapsedSecond: Long)

    /**
     * Adds startAt seconds to the elapsed seconds of the row with this server id.
     */
    @Query("update timer set elapsedSecond=elapsedSecond+:startAt where id=:id")
    suspend fun updateStartAt(id: Long, startAt: Long)

    @Update
    suspend fun updateTimer(timer: TimerEntity)

    @Delete
    suspend fun deleteTimer(timer: TimerEntity)

    @Query("delete from timer")
    suspend fun deleteAll()
}

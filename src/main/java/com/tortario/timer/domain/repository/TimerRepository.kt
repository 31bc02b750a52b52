package com.tortario.timer.domain.repository

import com.tortario.timer.domain.entity.timer.TimerEntity
import kotlinx.coroutines.flow.Flow

interface TimerRepository {
    suspend fun deleteAllTimer()
    /**
     * Returns null when no TimerEntity is stored.
     */
    suspend fun currentTimer(): TimerEntity?
    suspend fun pauseTimer()
    suspend fun putElapsedSecondsTimer(value: Long)
    fun observeTimer(): Flow<TimerEntity?>
    /**
     * Sends the timers still waiting for the server; true when every upload succeeded.
     */
    suspend fun bulkTimer(): Boolean
    suspend fun tickTimer()
    suspend fun playTimer()
    /**
     * The caller tells whether it is online, and the result is today's total in seconds.
     */
    suspend fun todayTotalTime(isOnline: Boolean): Long
}

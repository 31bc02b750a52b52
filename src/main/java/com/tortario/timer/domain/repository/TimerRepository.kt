package com.tortario.timer.domain.repository

import com.tortario.timer.domain.entity.timer.TimerEntity
import kotlinx.coroutines.flow.Flow

interface TimerRepository {
    /**
     * The caller supplies the running state, and the result is a Long.
     */
    suspend fun getElapsedTime(isRunning: Boolean): Long
    /**
     * Returns null when no TimerEntity is available.
     */
    suspend fun getTimer(): TimerEntity?
    fun observeTimer(): Flow<TimerEntity?>
    suspend fun setTimer(timeMillis:Long)
    suspend fun startTimer()
    suspend fun stopTimer()
    suspend fun clearTimer()
    suspend fun resetTimer()
    suspend fun isTimerRunning(): Boolean
}

package com.tortario.qanda.data.common.source.local

import com.tortario.timer.domain.entity.timer.TimerEntity

/**
 * Suspend DAO contract; the timer methods always take TimerEntity, whatever T is.
 */
interface BaseDao<T> {
    suspend fun insert(obj: T)

    suspend fun insertTimer(obj: TimerEntity)

    suspend fun updateTimer(obj: TimerEntity)

    suspend fun insertAll(obj: List<T>)
}

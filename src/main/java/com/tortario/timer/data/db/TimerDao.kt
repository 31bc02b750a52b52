package com.tortario.timer.data.db

import com.tortario.qanda.data.common.source.local.BaseDao
import com.tortario.timer.domain.entity.timer.TimerEntity
import tt.p_2

/**
 * Timer entity access. The basic writes come from BaseDao, and these add reads, updates and a full
 * delete.
 */
interface TimerDao : BaseDao<TimerEntity> {
    fun observeAll(): p_2<List<TimerEntity>>

    suspend fun getAll(): List<TimerEntity>

    suspend fun getFirst(): TimerEntity?

    suspend fun getByFlag(elapsed_flag: Boolean): List<TimerEntity>

    suspend fun updateElapsed(startedTime: Long, newSecond: Long)

    suspend fun updateStartAt(startedTime: Long, newDate: Long)

    suspend fun deleteAll()
}

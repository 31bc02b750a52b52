package com.tortario.qanda.domain.dday.repository

import com.tortario.qanda.domain.dday.model.DdayModel
import f6.b0_2
import fw.s_2
import tt.c_2

interface DdayRepository {
    fun observeDdays(): c_2<b0_2<DdayModel>>

    suspend fun getDday(id: Int): DdayModel

    suspend fun createDay(
        name: String,
        date: String,
        homeEvent: Boolean
    ): DdayModel

    suspend fun updateDay(
        id: Int,
        name: String,
        date: String,
        homeEvent: Boolean,
    ): DdayModel

    /**
     * Deletion yields s_2<Unit>, unlike create and update, which return the resulting DdayModel.
     */
    suspend fun deleteDay(id: Int): s_2<Unit>
}

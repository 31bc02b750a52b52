/*
 * Declares the data contract for D-day entries: a paged stream for listing, a fetch of one entry
 * by id, and suspending create, update and delete calls.
 */
package com.tortario.qanda.domain.dday.repository

import com.tortario.qanda.domain.dday.model.DdayModel
import androidx.paging.PagingData
import retrofit2.Response
import kotlinx.coroutines.flow.Flow

interface DdayRepository {
    /**
     * Returns a Flow of PagingData, so callers collect it to receive pages as they load rather
     * than getting one complete list.
     */
    fun observeDdays(): Flow<PagingData<DdayModel>>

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
     * Deletion yields Response<Unit>, unlike create and update, which return the resulting DdayModel.
     */
    suspend fun deleteDay(id: Int): Response<Unit>
}

/*
 * Implements the d-day repository over the Retrofit DdayApi. Create, update and detail calls await
 * their Call and return the parsed model, delete returns the raw Response, and the list is exposed
 * as a paged flow.
 */
package com.tortario.qanda.data.dday.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.tortario.qanda.data.dday.source.remote.DDayPagingSource
import com.tortario.qanda.data.dday.source.remote.DdayApi
import com.tortario.qanda.data.dday.source.remote.DdayRequestBody
import com.tortario.qanda.domain.dday.model.DdayModel
import com.tortario.qanda.domain.dday.repository.DdayRepository

import kotlinx.coroutines.flow.Flow

import retrofit2.Response
import retrofit2.await

class DdayRepositoryImpl(private val ddayApi: DdayApi) : DdayRepository {
    override suspend fun createDay(name: String, date: String, homeEvent: Boolean): DdayModel {
        return ddayApi.createDay(DdayRequestBody(name = name, date = date, homeEvent = homeEvent)).await()
    }

    override suspend fun updateDay(
        id: Int,
        name: String,
        date: String,
        homeEvent: Boolean,
    ): DdayModel {
        return ddayApi.updateDay(id, DdayRequestBody(name = name, date = date, homeEvent = homeEvent)).await()
    }

    /**
     * Each refresh builds a new DDayPagingSource, so its page-to-cursor map starts over from
     * START; the null initial key makes the first load use that sentinel.
     */
    override fun observeDdays(): Flow<PagingData<DdayModel>> {
        return Pager(
            config = PagingConfig(10),
            initialKey = null,
            pagingSourceFactory = {
                DDayPagingSource(ddayApi)
            }
        ).flow
    }

    override suspend fun getDday(id: Int): DdayModel {
        return ddayApi.getDetailDay(id).await()
    }

    /**
     * Non-success status codes come back inside the Response rather than as an exception.
     */
    override suspend fun deleteDay(id: Int): Response<Unit> {
        return ddayApi.deleteDay(id)
    }
}

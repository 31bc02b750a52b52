/*
 * Exposes book, video and series paging sources over a single log API as Paging 3 flows, plus a
 * one-shot series scrap count. Each flow method builds a Pager with page size 10 whose factory
 * makes a new paging source; collectors of the returned Flow drive the loading.
 */
package com.tortario.qanda.data.contentplatform.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.tortario.qanda.data.contentplatform.source.remote.BookContentsPagingSource
import com.tortario.qanda.data.contentplatform.source.remote.ContentPlatformRestApi
import com.tortario.qanda.data.contentplatform.source.remote.SeriesContentsPagingSource
import com.tortario.qanda.data.contentplatform.source.remote.VideoContentsPagingSource
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.SeriesContent
import com.tortario.qanda.domain.contentplatform.repository.ScrapPagingContentsRepository

import kotlinx.coroutines.flow.Flow
import retrofit2.await
import javax.inject.Inject

class ScrapPagingContentsRepositoryImpl @Inject constructor(
    private val logRestApi: ContentPlatformRestApi.LogRestApi,
) : ScrapPagingContentsRepository {

    override fun getScrapContents(): Flow<PagingData<BaseRecyclerItem>> {
        // The lambda must return a fresh BookContentsPagingSource every time, because a
        // PagingSource cannot be reused once invalidated.
        return Pager(PagingConfig(pageSize = 10)) {
            BookContentsPagingSource(logRestApi)
        }.flow
    }

    override fun getContentsPager(): Flow<PagingData<BaseRecyclerItem>> {
        // The same config and factory rule apply as in getScrapContents.
        return Pager(PagingConfig(pageSize = 10)) {
            VideoContentsPagingSource(logRestApi)
        }.flow
    }

    override fun getScrapSeries(): Flow<PagingData<SeriesContent>> =
        Pager(PagingConfig(pageSize = 10)) { SeriesContentsPagingSource(logRestApi) {} }.flow

    /**
     * Suspends on the series scrap count endpoint directly, outside any Pager.
     */
    override suspend fun getScrapSeriesCount(): Int = logRestApi.getSeriesScrapCount().await()
}

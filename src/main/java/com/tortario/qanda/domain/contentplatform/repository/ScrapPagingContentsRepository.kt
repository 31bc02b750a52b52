/*
 * Declares paged streams of scrapped items for the Paging library: two flows of mixed
 * BaseRecyclerItem pages and one of SeriesContent pages, built without suspending, plus a suspend
 * count of scrapped series.
 */
package com.tortario.qanda.domain.contentplatform.repository

import androidx.paging.PagingData
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.SeriesContent
import kotlinx.coroutines.flow.Flow

interface ScrapPagingContentsRepository {
    fun getScrapContents(): Flow<PagingData<BaseRecyclerItem>>

    fun getContentsPager(): Flow<PagingData<BaseRecyclerItem>>

    fun getScrapSeries(): Flow<PagingData<SeriesContent>>

    suspend fun getScrapSeriesCount(): Int
}

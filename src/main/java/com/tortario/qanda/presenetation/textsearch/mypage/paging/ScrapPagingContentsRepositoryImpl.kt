/*
 * Exposes book, series and video content as Paging 3 flows, each backed by its own paging source
 * over the shared LogRestApi with pages of 10.
 */
package com.tortario.qanda.presenetation.textsearch.mypage.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import core.app.domain.entity.ContentItem
import core.app.domain.entity.SeriesContent
import core.app.qanda.presentation.textsearch.mypage.paging.ScrapPagingContentsRepository

import com.tortario.qanda.data.network.ContentPlatformRestApi.LogRestApi
import com.tortario.qanda.data.pagingsource.BookContentsPagingSource
import com.tortario.qanda.data.pagingsource.SeriesContentsPagingSource
import com.tortario.qanda.data.pagingsource.VideoContentsPagingSource

import kotlinx.coroutines.flow.Flow

class ScrapPagingContentsRepositoryImpl (
    private val logRestApi: LogRestApi
): ScrapPagingContentsRepository {

    /**
     * Each call builds a new Pager, so separate callers get independent flows that do not share
     * loaded pages.
     */
    override fun fetchBookContents(): Flow<PagingData<ContentItem>> {
        // The factory lambda returns a fresh paging source on every refresh or invalidation, as
        // Paging 3 requires a new instance each generation.
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { BookContentsPagingSource(logRestApi) }
        ).flow
    }

    override fun fetchSeriesContents(): Flow<PagingData<SeriesContent>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { SeriesContentsPagingSource(logRestApi) }
        ).flow
    }

    override fun fetchVideoContents(): Flow<PagingData<ContentItem>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { VideoContentsPagingSource(logRestApi) }
        ).flow
    }
}

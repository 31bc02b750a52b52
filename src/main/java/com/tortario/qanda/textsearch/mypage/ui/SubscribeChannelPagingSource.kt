/*
 * Loads channels for Paging 3 one page at a time from the repository's scrap channel list. The
 * previous and next keys come straight from the page numbers each response reports.
 */
package com.tortario.qanda.textsearch.mypage.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

class SubscribeChannelPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
): PagingSource<Int, ContentPlatformChannel>(){

    override fun getRefreshKey(state: PagingState<Int, ContentPlatformChannel>): Int? {
        // A refresh restarts from the first page.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformChannel> {
        // A null key marks the initial load, which starts at page 1.
        val page = params.key ?: 1
        return try {
            val response = contentPlatformRepository.getScrapChannelList(page)
            LoadResult.Page(
                data = response.results,
                prevKey = response.previousPage,
                nextKey = response.nextPage,
            )
        }catch (e:Throwable){
            // Catching Throwable reports any fetch failure to the pager as a load error instead of
            // throwing it out of load.
            LoadResult.Error(e)
        }
    }
}

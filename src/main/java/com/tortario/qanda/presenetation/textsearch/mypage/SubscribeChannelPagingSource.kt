/*
 * Loads subscribed content-platform channels page by page for the paging library. The load key is
 * a page number that starts at 1. The repository's result supplies the rows and the neighbouring
 * page keys, and any thrown failure is returned as LoadResult.Error.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.domain.entity.ContentPlatformChannel
import kotlinx.coroutines.rx3.await
import nw.ContentPlatformRepository

class SubscribeChannelPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository
) : PagingSource<Int, ContentPlatformChannel>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ContentPlatformChannel> {
        // A null key means the first load or a refresh, so both start from page 1.
        val page = params.key ?: 1

        return try {
            contentPlatformRepository.getChannels(
                page
            ).await().run {
                LoadResult.Page(
                    data = this.data,
                    prevKey = this.prevKey,
                    nextKey = this.nextKey
                )
            }

        } catch (exception: Throwable) {
            LoadResult.Error(exception)
        }
    }

    /**
     * Returning null makes a refresh reload from the initial null key, which is page 1, instead of
     * the pages around the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentPlatformChannel>): Int? {
        return null
    }
}

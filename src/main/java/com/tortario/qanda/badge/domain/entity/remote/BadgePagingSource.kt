/*
 * Fetches badge sections from the REST API one numbered page at a time for the Paging library,
 * starting at page 1 and asking for ten sections per page. A failed call becomes an error result.
 */
package com.tortario.qanda.badge.domain.entity.remote

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.qanda.badge.data.network.BadgeRestApi

class BadgePagingSource(
    private val restApi: BadgeRestApi
) : PagingSource<Int, BadgeSection>() {

    /**
     * The refresh key is the anchor page's own number, worked out from a neighbour key: prevKey 2
     * gives 3, or, with no prevKey, nextKey 4 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, BadgeSection>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BadgeSection> {
        val page = params.key ?: 1

        // Any exception from the call becomes an error result carrying that exception.
        val info = runCatching {
            val limit = 10
            restApi.getBadges(page, limit)
        }.getOrElse { return LoadResult.Error(it) }

        return LoadResult.Page(
            data = info.badgeSections,
            prevKey = if (page == 1) null else (page - 1),
            nextKey = if (info.badgeSections.isNotEmpty()) page + 1 else null
        )
    }

}

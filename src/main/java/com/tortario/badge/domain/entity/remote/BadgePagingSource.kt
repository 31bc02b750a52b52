/*
 * Loads badges from the REST API a page at a time for the Paging library, using page numbers that
 * start at 1 as keys.
 */
package com.tortario.badge.domain.entity.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.tortario.badge.data.network.BadgeRestApi

import model.BadgeItem

class BadgePagingSource(private val badgeRestApi: BadgeRestApi) : PagingSource<Int, BadgeItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BadgeItem> {
        // A null key means the first load, so paging starts at page 1.
        val position = params.key ?: 1

        // A thrown exception becomes an error result, and a null response also becomes an error,
        // carrying a bare Throwable.
        val badges = kotlin.runCatching {
            badgeRestApi.getBadges(position)
        }.getOrElse { return LoadResult.Error(it) } ?: return LoadResult.Error(Throwable())

        // Page 1 has no previous page, and an empty page ends forward paging; for example, page 3
        // with items gives prevKey 2 and nextKey 4.
        return LoadResult.Page(
            data = badges.items,
            prevKey = if (position == 1) null else position - 1,
            nextKey = if (badges.items.isNotEmpty()) position + 1 else null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, BadgeItem>): Int? {
        // Both branches give the number of the page nearest the anchor (prevKey plus one, or else
        // nextKey minus one), and the result is null when there is no anchor.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }
}

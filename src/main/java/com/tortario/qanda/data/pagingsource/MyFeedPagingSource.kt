/*
 * Loads feed items page by page for the Paging library using string cursors. A load sends the
 * cursor, page size and feed types to the REST API, derives the next cursor from the response and
 * records it in the page key map one index after the current position; that map later supplies
 * each page's previous key. Thrown request errors and a null body are returned as error results.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource
import app.core.common.data.paging.BasePagingSource
import app.core.common.data.paging.PageKeyMap
import app.core.domain.model.feed.Feed
import com.tortario.qanda.data.network.FeedRestApi
import retrofit2.awaitResponse

/**
 * pageSize and feedTypes are passed unchanged on every request.
 */
class MyFeedPagingSource(
    private val feedRestApi: FeedRestApi,
    private val pageSize: Int,
    private val feedTypes: String
) : BasePagingSource<String, Feed>() {

    // The first page is always registered under index 1 with the "START" key.
    private val pageKeys = PageKeyMap<String>(HashMap<Int, String>().apply { put(1, "START") })


    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, Feed> {
        val position = params.key ?: pageKeys.keys[1]
        val apiResponse = try {
            if (position == "START") {
                // The first request sends a null cursor; later ones send the position key itself.
                feedRestApi.getMyFeedListsFlow(null, pageSize, feedTypes).awaitResponse()
            } else {
                feedRestApi.getMyFeedListsFlow(requireNotNull(position), pageSize, feedTypes).awaitResponse()
            }
        } catch (e: Throwable) {
            return PagingSource.LoadResult.Error<String, Feed>(e)
        }

        var nextKey = getNextKey(apiResponse)
        // An empty or null body stops further loads by clearing nextKey.
        if (apiResponse.body().isNullOrEmpty()) {
            nextKey = null
        }

        if (pageKeys.getIndex(nextKey) == null && nextKey != null) {
            // Only unseen cursors are recorded, so reloading a page does not shift the map.
            pageKeys.putNextKey(requireNotNull(pageKeys.indexOf(position)).toInt(), nextKey)
        }

        return try {
            PagingSource.LoadResult.Page<String, Feed>(
                apiResponse.body() ?: throw IllegalArgumentException("Response body is null"),
                if (position == "START") {
                    null
                } else {
                    pageKeys.getKey(pageKeys.previousIndex(position))
                },
                nextKey
            )

        } catch (e: Throwable) {
            PagingSource.LoadResult.Error<String, Feed>(e)
        }
    }
    override fun getPageKeyMap(): PageKeyMap<String> {
        return pageKeys
    }
}

/*
 * Feeds the Paging library with PundaTrack pages fetched by cursor from getTrackFlowList, sending
 * `page` as the type, or 1 when it is null. The first load uses the "START" sentinel and sends no
 * cursor, and later loads send a stored cursor. Each response's next cursor is saved in the key
 * source against the following page, and prevKey is read back from that same key source.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaTrackAPI
import com.tortario.punda.entity.PundaTrack
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource

class PopularTrackPagingSource(
    private val pundaTrackApi: PundaTrackAPI,
    var page: Int?
) : QandaPagingSource<String, PundaTrack>() {
    // Page 1 always maps to the "START" sentinel key
    private val pages = QandaPagingKeySource(hashMapOf<Int, String>().apply {
        put(1, "START")
    })

    override fun getKeySource() = pages

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PundaTrack> {
        // A null key, as on the first load or a refresh, falls back to the key for page 1,
        // "START".
        val pageIndex = params.key ?: pages.getKey(1)
        val response = try {
            if (pageIndex == "START") pundaTrackApi.getTrackFlowList(type = page ?: 1)
            else pundaTrackApi.getTrackFlowList(type = page ?: 1, cursor = pageIndex)
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        var nextKey = response.getNextCursor()
        // An empty or missing body ends the list, even if the response still carries a cursor.
        if (response.body().isNullOrEmpty()) nextKey = null
        if (pages.findPage(nextKey) == null && nextKey != null) {
            val currentKey =
                pages.nextPage(pageIndex) ?: throw IllegalArgumentException("Required value was null.")
            pages.putKey(currentKey, nextKey)
        }
        return try {
            LoadResult.Page(
                data = response.body() ?: throw IllegalArgumentException("Response body is null"),
                prevKey = if (pageIndex == "START") null else pages.getKey(pages.prevPage(pageIndex)),
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    companion object
}

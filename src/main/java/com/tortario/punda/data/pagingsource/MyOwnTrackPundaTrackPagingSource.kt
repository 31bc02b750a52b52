/*
 * Pages through the tracks returned by the own-track endpoint for the Paging library, turning
 * server cursors into page keys. The first page uses the START sentinel and is fetched without a
 * cursor. Each response's next cursor is stored under the following page index, so later pages can
 * find their previous key. An empty body ends paging.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.punda.entity.PundaTrack
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource

class MyOwnTrackPundaTrackPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI
) : QandaPagingSource<String, PundaTrack>() {

    // Cursor keys by page index; the first page is loaded without a cursor.
    private val keys = QandaPagingKeySource(
        hashMapOf(
            1 to "START"
        )
    )

    override fun getKeySource(): QandaPagingKeySource<String> = keys

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PundaTrack> {
        // With no key from Paging, for example on refresh, loading restarts from the page 1 key,
        // START.
        val curKey = params.key ?: keys.getKey(1)
        // The result of the API call is used directly as the response, and any exception it throws
        // becomes LoadResult.Error.
        val response = kotlin.runCatching {
            if(curKey == "START") {
                pundaHistoryAPI.getMyOwnTrackFlowList()
            }
            else {
                pundaHistoryAPI.getMyOwnTrackFlowList(curKey)
            }
        }.getOrElse {
            return LoadResult.Error(it)
        }

        var previousKey: String? = null
        var nextKey: String? = response.getNextCursor()

        // A null or empty list clears the next key, so Paging stops appending even if a cursor was
        // returned.
        if(response.body().isNullOrEmpty()){
            nextKey = null
        }

        // Store the cursor of the following page under the next index.
        if (keys.findPage(nextKey) == null && nextKey != null)
            // The findPage check keeps a reload of the same page from registering its cursor again
            // under another index.
            keys.putKey(requireNotNull(keys.nextPage(curKey)), nextKey)

        return try {
            // Only pages after START get a previous key, taken from the key stored one page index
            // lower.
            if(curKey != "START") previousKey = keys.getKey(keys.prevPage(curKey))
            // A missing body throws, and the catch below reports it as a load error rather than an
            // empty page.
            LoadResult.Page(
                response.body() ?: throw IllegalArgumentException("Response body is null"),
                previousKey,
                nextKey
            )
        } catch (e : Throwable) {
            LoadResult.Error(e)
        }
    }
}

/*
 * Pages FailedQuestion items from getFailedQuestionFlowList, passing `page` as the order. The
 * first load, keyed by the "START" sentinel, omits the cursor, and each later load sends a cursor
 * taken from an earlier response. Those cursors are recorded in the key source that getKeySource
 * exposes, which is also where prevKey comes from. Request failures and a null body become
 * LoadResult.Error.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.punda.entity.FailedQuestion
import retrofit2.awaitResponse

class PundaFailedQuestionPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI,
    var page: Int
) : QandaPagingSource<String, FailedQuestion>() {
    // Page 1 always maps to the "START" sentinel key
    private val pages = QandaPagingKeySource(hashMapOf<Int, String>().apply {
        put(1, "START")
    })

    override fun getKeySource() = pages

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FailedQuestion> {
        val pageIndex = params.key ?: pages.getKey(1)
        val response = try {
            // awaitResponse suspends until the Retrofit call finishes; any exception it throws is
            // returned at once as an error result.
            if (pageIndex == "START") pundaHistoryAPI.getFailedQuestionFlowList(order = page).awaitResponse()
            else pundaHistoryAPI.getFailedQuestionFlowList(cursor = pageIndex, order = page).awaitResponse()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        var nextKey = response.getNextCursor()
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
}

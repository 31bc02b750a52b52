/*
 * Pages FailedQuestion items from getUnPassedFailedQuestionFlowList, sending `page` as the order.
 * Keys are cursors, and "START" marks the first request, which carries no cursor. Each load stores
 * the returned next cursor in the key source against the page after the current one, unless
 * findPage already has it or the body was empty, and prevKey is looked up in the same key source.
 */
package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.punda.entity.FailedQuestion
import retrofit2.awaitResponse

class PundaUnpassedQuestionPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI,
    var page:Int
) : QandaPagingSource<String, FailedQuestion>() {
    // Page 1 always maps to the "START" sentinel key
    private val pages = QandaPagingKeySource(hashMapOf<Int, String>().apply {
        put(1, "START")
    })

    override fun getKeySource() = pages

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FailedQuestion> {
        val pageIndex = params.key ?: pages.getKey(1)
        val response = try {
            if (pageIndex == "START") pundaHistoryAPI.getUnPassedFailedQuestionFlowList(order = page).awaitResponse()
            else pundaHistoryAPI.getUnPassedFailedQuestionFlowList(cursor = pageIndex, order = page).awaitResponse()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        var nextKey = response.getNextCursor()
        if (response.body().isNullOrEmpty()) nextKey = null
        // A new cursor is stored only when findPage returns nothing for it, so a cursor findPage
        // already knows is not stored a second time.
        if (pages.findPage(nextKey) == null && nextKey != null) {
            val currentKey =
                pages.nextPage(pageIndex) ?: throw IllegalArgumentException("Required value was null.")
            pages.putKey(currentKey, nextKey)
        }
        return try {
            // The null-body check throws inside this try, so it is caught and turned into an error
            // result.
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

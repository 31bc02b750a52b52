package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import paging.PageKeyMap
import paging.TokenPagingSource
import question.FailedQuestion
import retrofit2.await

class PundaFailedQuestionPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI,
    var page: Int
) : TokenPagingSource<String, FailedQuestion>() {
    // Page 1 always maps to the "START" sentinel key
    override val pages = PageKeyMap(hashMapOf<Int, String>().apply {
        put(1, "START")
    })

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FailedQuestion> {
        val pageIndex = params.key ?: pages.getKey(1)
        val response = try {
            if (pageIndex == "START") pundaHistoryAPI.getFailedQuestionFlowList(page = page).await()
            else pundaHistoryAPI.getFailedQuestionFlowList(nextToken = pageIndex, page = page).await()
        } catch (e: Throwable) {
            // Network or HTTP failures from await() are reported as an Error result instead of
            // being thrown.
            return LoadResult.Error(e)
        }

        var nextKey = response.nextToken()
        // An empty or missing body ends paging even if a token came back.
        if (response.body().isNullOrEmpty()) nextKey = null
        // A token is stored only once, under the page after the current key, so later loads can
        // look it up for prevKey.
        if (pages.pageOf(nextKey) == null && nextKey != null) {
            val currentKey =
                pages.nextPageOf(pageIndex) ?: throw IllegalArgumentException("Required value was null.")
            pages.putKey(currentKey, nextKey)
        }
        return try {
            LoadResult.Page(
                data = response.body() ?: throw IllegalArgumentException("Response body is null"),
                prevKey = if (pageIndex == "START") null else pages.getKey(pages.prevPageOf(pageIndex)),
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}

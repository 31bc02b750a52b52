package com.tortario.punda.data.pagingsource

import com.tortario.punda.data.PundaHistoryAPI
import paging.PageKeyMap
import paging.TokenPagingSource
import question.FailedQuestion
import retrofit2.await

class PundaUnpassedQuestionPagingSource(
    private val pundaHistoryAPI: PundaHistoryAPI,
    var page:Int
) : TokenPagingSource<String, FailedQuestion>() {
    // Page 1 always maps to the "START" sentinel key
    override val pages = PageKeyMap(hashMapOf<Int, String>().apply {
        put(1, "START")
    })

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FailedQuestion> {
        val pageIndex = params.key ?: pages.getKey(1)
        val response = try {
            // The same page value goes with every request; only the token moves through the list.
            if (pageIndex == "START") pundaHistoryAPI.getUnPassedFailedQuestionFlowList(page = page).await()
            else pundaHistoryAPI.getUnPassedFailedQuestionFlowList(nextToken = pageIndex, page = page).await()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        var nextKey = response.nextToken()
        // Paging stops on an empty or missing body, whatever token the server sent.
        if (response.body().isNullOrEmpty()) nextKey = null
        if (pages.pageOf(nextKey) == null && nextKey != null) {
            val currentKey =
                pages.nextPageOf(pageIndex) ?: throw IllegalArgumentException("Required value was null.")
            pages.putKey(currentKey, nextKey)
        }
        return try {
            // The first page has no prevKey; later pages look up the key stored for the page
            // before them.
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

/*
 * Loads the user's d-days page by page using server cursors. The START sentinel maps to a null
 * cursor. Each response's next cursor becomes the next key and is recorded in the key source
 * against the following page number, which is later used to resolve the previous key.
 */
package com.tortario.qanda.data.dday.source.remote

import androidx.paging.PagingSource

import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.dday.model.DdayModel

import retrofit2.awaitResponse

import kotlin.coroutines.cancellation.CancellationException

class DDayPagingSource(private val ddayApi: DdayApi): QandaPagingSource<String, DdayModel>() {
    private val pagingKeySource = QandaPagingKeySource<String>(hashMapOf(1 to "START"))
    override fun getKeySource(): QandaPagingKeySource<String> = pagingKeySource

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DdayModel> {
        val page = params.key ?: pagingKeySource.getKey(1)
        val response = runCatching {
            when (page) {
                "START" -> ddayApi.getFlowMyDay(null).awaitResponse()
                else -> ddayApi.getFlowMyDay(cursor = page).awaitResponse()
            }
        }.onFailure { if (it is CancellationException) throw it; return LoadResult.Error(it) }.getOrThrow()

        var hasMore = response.getNextCursor()
        // An empty or missing body ends paging even if a cursor was returned; an HTTP error
        // response has a null body, so hasMore becomes null and the page below fails with the
        // IllegalArgumentException.
        if (response.body().isNullOrEmpty()) hasMore = null

        if (pagingKeySource.findPage(hasMore) == null && hasMore != null) { // store the next pageKey
            // set local key data
            pagingKeySource.putKey(
                requireNotNull(pagingKeySource.nextPage(page)).toInt(),
                key = hasMore
            )
        }

        return runCatching {
            LoadResult.Page(
                data = response.body() ?: throw IllegalArgumentException("Response body is null"),
                prevKey = if (page != "START") pagingKeySource.getKey(pagingKeySource.prevPage(page)) else null,
                nextKey = hasMore,
            )
        }.getOrElse { LoadResult.Error(it) }
    }
}

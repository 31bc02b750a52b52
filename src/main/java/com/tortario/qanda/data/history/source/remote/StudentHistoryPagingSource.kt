/*
 * Loads student histories page by page for Paging, keeping a map from page numbers to server
 * cursors in a QandaPagingKeySource. Page 1 is seeded with the START sentinel, which loads without
 * a cursor. After each load that returns items, the next cursor is stored under the following page
 * number, which is how later pages and previous keys are found. Network failures and null bodies
 * come back as LoadResult.Error, not exceptions.
 */
package com.tortario.qanda.data.history.source.remote

import androidx.paging.PagingSource
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.data.history.model.toHistoryList
import com.tortario.qanda.domain.history.model.History
import com.tortario.qanda.domain.history.model.QueryParam
import retrofit2.awaitResponse

class StudentHistoryPagingSource(
    private val historyRestApi: HistoryRestApi,
    private val queryParam: QueryParam,
) : QandaPagingSource<String, History>() {
    /**
     * Page numbers map to cursors, and page 1 starts as START; Paging reads this map through
     * getKeySource.
     */
    private val keySource: QandaPagingKeySource<String> =
        QandaPagingKeySource(
            hashMapOf(1 to START),
        )

    override fun getKeySource(): QandaPagingKeySource<String> = keySource

    override suspend fun load(params: LoadParams<String>): LoadResult<String, History> {
        // The first load has no key, so it falls back to page 1's key, START.
        val key = params.key ?: keySource.getKey(1)
        val response =
            runCatching {
                // START is only a marker and is never sent as a cursor.
                if (key == START) {
                    historyRestApi.getStudentHistories(
                        queryOptions = queryParam.params.toMap(),
                        cursor = null,
                    ).awaitResponse()
                } else {
                    historyRestApi.getStudentHistories(
                        queryOptions = queryParam.params.toMap(),
                        cursor = requireNotNull(key),
                    ).awaitResponse()
                }
            }.getOrElse {
                // Returns from load itself, so a failed request never reaches the cursor
                // bookkeeping.
                return LoadResult.Error(it)
            }
        // No next cursor once a page comes back empty
        val nextCursor =
            response.getNextCursor().takeIf { !response.body().isNullOrEmpty() }
        if (nextCursor != null) {
            // A cursor already stored under a page is not stored again, so reloading a page leaves
            // the map unchanged.
            if (keySource.findPage(nextCursor) == null) {
                val nextPage = requireNotNull(keySource.nextPage(key))
                keySource.putKey(nextPage, nextCursor)
            }
        }

        return runCatching {
            val data = requireNotNull(response.body()?.toHistoryList()) { "Response body is null" }
            // The first page has no previous page; any other page gets the cursor stored for the
            // page before it.
            val prevKey =
                if (key != START) {
                    keySource.getKey(keySource.prevPage(key))
                } else {
                    null
                }
            LoadResult.Page(
                data = data,
                prevKey = prevKey,
                nextKey = nextCursor,
            )
        }.getOrElse { LoadResult.Error(it) }
    }

    companion object {
        private const val START = "START"
    }
}

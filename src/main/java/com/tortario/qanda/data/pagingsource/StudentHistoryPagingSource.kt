/*
 * Loads a student's history items, filtered by queryParam, page by page for the Paging library,
 * keyed by string cursors. Each load calls HistoryRestApi and takes the next cursor from the
 * response unless the body is empty. New cursors are recorded in pageKeys against the current
 * key's page, and pageKeys is read again to build the previous key. The first page uses the
 * sentinel "START".
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.core.data.common.paging.BasePagingSource
import app.core.data.common.paging.PageKeys
import app.core.domain.model.history.AlbumTagItem
import com.tortario.domain.QueryParam
import com.tortario.qanda.data.network.HistoryRestApi
import retrofit2.awaitResponse

class StudentHistoryPagingSource(
    private val historyRestApi: HistoryRestApi,
    private val queryParam: QueryParam
) : BasePagingSource<String, AlbumTagItem>() {

    private val pageKeys = PageKeys(
        hashMapOf(
            1 to "START"
        )
    )

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AlbumTagItem> {
        // On the first load the key is null, so the key stored for page 1, "START", is used. For
        // "START" the request is sent with page = null.
        val page = params.key ?: pageKeys.keyMap[1]
        val response = try {
            if (page == "START") {
                historyRestApi.getStudentHistoriesFlow(queryParam, page = null).awaitResponse()
            } else {
                historyRestApi.getStudentHistoriesFlow(queryParam, requireNotNull(page)).awaitResponse()
            }
        } catch (t: Throwable) {
            return LoadResult.Error(t)
        }
        // An empty page ends the list, so it gets no next key
        val next = response.extractNextKey()
            .let { if (response.body().isNullOrEmpty()) null else it }
            .also {
                // A cursor is recorded only if it is non-null and not yet known. If the current
                // key has no page entry, requireNotNull throws here, outside both catches.
                if (pageKeys.findPage(it) == null && it != null) {
                    pageKeys.record(requireNotNull(pageKeys.pageOrNull(page)), it)
                }
            }

        return try {
            val data = response.body() ?: throw IllegalArgumentException("Response body is null")
            // The first page never has a previous key.
            val prev = if (page == "START") null else pageKeys.keyOf(pageKeys.pageOf(page))
            LoadResult.Page(data, prev, next)
        } catch (t: Throwable) {
            LoadResult.Error(t)
        }
    }

    override fun getRefreshKey() = pageKeys
}

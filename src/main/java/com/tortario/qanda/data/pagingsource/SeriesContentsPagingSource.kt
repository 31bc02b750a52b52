/*
 * Loads series contents page by page for the Paging library, using integer page keys that start at
 * 1. Each load fetches one page from LogRestApi and takes the next key from the response. Keys
 * that pageKeys does not yet hold are recorded against the current page.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.core.data.common.paging.BasePagingSource
import app.core.data.common.paging.PageKeys
import app.core.domain.model.SeriesContent
import com.tortario.qanda.data.network.ContentPlatformRestApi.LogRestApi
import retrofit2.await

class SeriesContentsPagingSource(
    private val logRestApi: LogRestApi
) : BasePagingSource<Int, SeriesContent>() {

    private val pageKeys = PageKeys(
        hashMapOf(
            1 to 1,
        )
    )

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SeriesContent> {
        // A null key marks the first load and falls back to the key stored for page 1, which is 1.
        val page = params.key ?: pageKeys.keyMap[1]

        val response = try {
            // Retrofit's await throws when the call fails or the response is not 2xx, and that
            // becomes LoadResult.Error.
            logRestApi.getSeriesScrapedList(page).await()
        } catch (t: Throwable) {
            return LoadResult.Error(t)
        }
        // An empty page does not clear the next key here, so the list ends only when nextKey
        // returns null.
        val next = response.nextKey()
            .also {
                if (pageKeys.findPage(it) == null && it != null) {
                    pageKeys.record(requireNotNull(pageKeys.pageOrNull(page)), it)
                }
            }

        return try {
            val data = response.items()
            val prev = if (page == 1) null else pageKeys.keyOf(pageKeys.pageOf(page))
            LoadResult.Page(data, prev, next)
        } catch (t: Throwable) {
            LoadResult.Error(t)
        }
    }


    override fun getRefreshKey() = pageKeys
}

/*
 * Paging source that loads scraped series pages through the log API and passes the total item
 * count to a callback on each successful load. It keeps a page-to-key map, seeded with page 1
 * mapped to key 1, which it extends as the server returns next-page keys.
 */
package com.tortario.qanda.data.contentplatform.source.remote

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.contentplatform.model.SeriesContent
import retrofit2.await

class SeriesContentsPagingSource(
    private val logRestApi: ContentPlatformRestApi.LogRestApi,
    private val onItemCountChanged: (totalCount: Int) -> Unit,
) : QandaPagingSource<Int, SeriesContent>() {

    private val pageKeys = QandaPagingKeySource<Int>(hashMapOf(1 to 1))

    override fun getKeySource(): QandaPagingKeySource<Int> = pageKeys

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SeriesContent> {
        // The first load has no key, so it falls back to the key stored for page 1.
        val position = params.key ?: requireNotNull(pageKeys.getKey(1))

        val response = try {
            logRestApi.getSeriesScrapedList(position).await()
        } catch (e: Throwable) {
            // Network and parsing failures are returned as an error result, not thrown.
            return LoadResult.Error(e)
        }

        onItemCountChanged.invoke(response.totalCount)

        val nextPageKey = response.nextPage

        // A next key is stored only when it is non-null and not already mapped. A null next key
        // ends paging.
        if (pageKeys.findPage(nextPageKey) == null && nextPageKey != null) {
            pageKeys.putKey(
                requireNotNull(pageKeys.nextPage(position)),
                nextPageKey
            )
        }

        return try {
            // Position 1 is the first page, so it gets no previous key.
            val prevPageKey = if (position != 1) {
                pageKeys.getKey(pageKeys.prevPage(position))
            } else {
                null
            }

            LoadResult.Page(
                data = response.items,
                prevKey = prevPageKey,
                nextKey = nextPageKey
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}

/*
 * Turns the server's paged list of scraped concept books into paging results, with a first page
 * that holds only a scrap-count header item. When Paging supplies no key, load falls back to the
 * key stored under 1 in the key source and fetches the list. On that key it emits only the count,
 * with next key 1. On any other key it emits the returned items and follows the server's nextPage.
 * New keys are recorded in the shared key source as pages are reached, and prevKey is read back
 * from it.
 */
package com.tortario.qanda.data.contentplatform.source.remote

import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.ConetntPlatformScrapCount
import retrofit2.await

class BookContentsPagingSource(
    private val logRestApi: ContentPlatformRestApi.LogRestApi
) : QandaPagingSource<Int, BaseRecyclerItem>() {

    /**
     * Seeded with the single pair (1, 0) and kept for the life of this source, so keys recorded by
     * earlier loads stay available to later ones.
     */
    private val keySource: QandaPagingKeySource<Int> = QandaPagingKeySource(
        hashMapOf(
            Pair(1, 0)
        )
    )

    override fun getKeySource(): QandaPagingKeySource<Int> = keySource

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseRecyclerItem> {

        // A null key means an initial load, which falls back to the key stored under 1.
        val currentKey = params.key ?: keySource.getKey(1)

        // The server does not accept page 0, so the first page is requested as 1
        val load: Int? = if (currentKey == 0) 1 else currentKey

        val result = try {
            logRestApi.getConceptBookScrapedList(
                page = load
            ).await()
        } catch (exception: Throwable) {
            // Any failure is returned as an error result instead of being thrown: network trouble,
            // a non-2xx response (await throws on one) or a parsing problem.
            return LoadResult.Error(exception)
        }

        return when (currentKey) {
            keySource.getKey(1) -> {

                val model: List<BaseRecyclerItem> =
                    listOf(ConetntPlatformScrapCount(result.count))

                // Both branches give 1. The first branch only records key 1 under the page after
                // the current one, the first time. requireNotNull throws there if the key source
                // has no next page.
                val nextPageKey = if (keySource.findPage(1) == null) {
                    val nextPage = requireNotNull(keySource.nextPage(currentKey))
                    keySource.putKey(nextPage, 1)
                    1
                } else {
                    1
                }

                try {
                    LoadResult.Page(
                        data = model,
                        prevKey = null,
                        nextKey = nextPageKey
                    )
                } catch (exception: Throwable) {
                    LoadResult.Error(exception)
                }
            }

            else -> {
                val model: List<BaseRecyclerItem> =
                    result.results.toMutableList()

                val nextPageNumber = result.nextPage

                val nextPage =
                    if ((keySource.findPage(nextPageNumber) == null) && (nextPageNumber != null)) {
                        val nextPage = requireNotNull(keySource.nextPage(currentKey))
                        keySource.putKey(nextPage, nextPageNumber)
                        nextPageNumber
                    } else {
                        nextPageNumber
                    }

                try {
                    val prevPageNumber =
                        if (currentKey != 1) keySource.getKey(keySource.prevPage(currentKey)) else null
                    LoadResult.Page(
                        data = model,
                        prevKey = prevPageNumber,
                        nextKey = nextPage
                    )
                } catch (
                    exception: Throwable
                ) {
                    LoadResult.Error(exception)
                }
            }
        }
    }
}

/*
 * Pages the user's scraped concept-book list from the log API and keeps the page keys in a
 * KeyStore. A load whose key equals the one stored at index 1 emits only a BookCount, with next
 * key 1. Every other load emits that page's items, with the server's next page as its next key.
 */
package com.tortario.qanda.data.pagingsource

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.core.common.paging.source.KeyStore
import app.core.common.paging.source.KeyedPagingSource
import app.core.data.model.BookCount
import app.core.data.model.ContentItem
import com.tortario.qanda.data.network.ContentPlatformRestApi
import retrofit2.await

class BookContentsPagingSource(
    private val logRestApi: ContentPlatformRestApi.LogRestApi
) : KeyedPagingSource<Int, ContentItem>() {

    /**
     * Index 1 starts at the sentinel 0, which stands for the load that returns only the count.
     */
    override val keyStore: KeyStore<Int> = KeyStore(HashMap<Int, Int>().apply { put(1, 0) })

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        val key = params.key ?: keyStore.keyMap[1]

        return runCatching {
            // Key 0 is sent as page 1, so page 1 is fetched once for the count and again for its
            // items.
            logRestApi.getConceptBookScrapedList(if (key == 0) 1 else key).await()
        }.fold(
            onSuccess = { response ->
                if (key == keyStore.keyMap[1]) {
                    if (keyStore.get(1) == null) {
                        keyStore.put(requireNotNull(keyStore.findIndex(key)), 1)
                    }

                    // 최초 조회일 경우엔 북카운트만 반환
                    runCatching {
                        LoadResult.Page<Int, ContentItem>(listOf(BookCount(response.count)), null, 1)
                    }.getOrElse { LoadResult.Error(it) }
                } else {
                    val nextKey = response.nextPage
                    if (keyStore.get(nextKey) == null && nextKey != null) {
                        keyStore.put(requireNotNull(keyStore.findIndex(key)), nextKey)
                    }

                    runCatching {
                        // Key 1 gets no previous key; every other key takes the key the store
                        // returns for its index.
                        LoadResult.Page(response.items, if (key == 1) null else keyStore.keyFor(keyStore.indexFor(key)), nextKey)
                    }.getOrElse { LoadResult.Error(it) }
                }
            },
            onFailure = { LoadResult.Error(it) }
        )
    }
}

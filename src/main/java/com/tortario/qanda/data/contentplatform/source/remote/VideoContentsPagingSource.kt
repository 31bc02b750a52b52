/*
 * Pages a user's scraped video list for a recycler, with a single scrap-count item placed first.
 * Page key 0 is the first load: it fetches API page 1 only to read its count and emits that item
 * with next key 1. Later loads fetch the key's API page, emit its results and take the next key
 * from the response. The shared key source records which key belongs to which page, so previous
 * keys can be looked up.
 */
package com.tortario.qanda.data.contentplatform.source.remote

import androidx.paging.PagingSource

import com.tortario.qanda.data.common.util.paging.QandaPagingKeySource
import com.tortario.qanda.data.common.util.paging.QandaPagingSource
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.ConetntPlatformScrapCount

import retrofit2.await

class VideoContentsPagingSource(private val logRestApi: ContentPlatformRestApi.LogRestApi) : QandaPagingSource<Int, BaseRecyclerItem>() {

    /**
     * Seeds page 1 with key 0, the count-only load.
     */
    private val pagingKeySource = QandaPagingKeySource<Int>(hashMapOf(1 to 0))
    override fun getKeySource(): QandaPagingKeySource<Int> = pagingKeySource
    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, BaseRecyclerItem> {
        val page = params.key ?: pagingKeySource.getKey(1)
        // Key 0 maps to API page 1, so keys 0 and 1 both fetch page 1; a failed call returns an
        // Error result instead of throwing.
        val response = kotlin.runCatching { logRestApi.getVideoScrapedList(if(page == 0) 1 else page).await() }.onFailure { return PagingSource.LoadResult.Error(it) }.getOrThrow()
        // 1. 데이터 하나
        if (page == pagingKeySource.getKey(1)) {
            if (pagingKeySource.findPage(1) == null) { // store default first page key
                // set local key data
                pagingKeySource.putKey(
                    requireNotNull(pagingKeySource.nextPage(page)).toInt(),
                    key = 1
                )
            }
            return kotlin.runCatching {
                PagingSource.LoadResult.Page(
                    data = listOf<BaseRecyclerItem>(ConetntPlatformScrapCount(response.count)),
                    prevKey = null,
                    nextKey = 1
                )
            }.getOrElse { PagingSource.LoadResult.Error(it) }
        }
        // A null next page ends paging and is never stored.
        val nextPage = response.nextPage
        if (pagingKeySource.findPage(nextPage) == null && nextPage != null) { // store the next pageKey
            // set local key data
            pagingKeySource.putKey(
                requireNotNull(pagingKeySource.nextPage(page)).toInt(),
                key = nextPage
            )
        }

        return kotlin.runCatching {
            PagingSource.LoadResult.Page(
                data = response.results.toList<BaseRecyclerItem>(),
                prevKey = if (page != 1) pagingKeySource.getKey(pagingKeySource.prevPage(page)) else null,
                nextKey = nextPage
            )
        }.getOrElse { PagingSource.LoadResult.Error(it) }
    }
}

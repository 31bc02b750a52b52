/*
 * Loads ranked entries page by page for Paging. Keys are page numbers starting at 1. The
 * repository's nextKey decides whether more pages follow, and entries without a rank are dropped.
 * Any exception becomes a LoadResult.Error.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await
import com.tortario.punda.entity.PundaRankEntry

class PundaRankPagingSource(
    private val pundaRepository: PundaRepository,
) : PagingSource<Int, PundaRankEntry>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PundaRankEntry> {
        // A null key means the initial load, which starts at page 1.
        val page = params.key ?: 1

        return try {
            val response = pundaRepository
                .fetchPundaRank(page)
                .await()

            LoadResult.Page(
                data = response.items.filter {
                    // Pages can come back shorter than the server's page size, because entries
                    // with a null rank are removed.
                    it.rank != null
                },
                prevKey = if (page == 1) null else page - 1,
                nextKey = response.nextKey
            )

        } catch (exception: Throwable) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PundaRankEntry>): Int? {
        // With no refresh key, a refresh always starts again from page 1.
        return null
    }
}

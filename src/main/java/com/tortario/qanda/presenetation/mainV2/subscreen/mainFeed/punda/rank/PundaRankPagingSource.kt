/*
 * Loads ranked users page by page for the Paging library. Each load turns a page number into a
 * repository request, awaits the Rx result and returns either a page or an error.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.rank

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await
import rankentity.RankUser

class PundaRankPagingSource(
    private val pundaRepository: PundaRepository,
) : PagingSource<Int, RankUser>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RankUser> {
        return try {
            // A null key means the first load or a refresh, so numbering starts at 1. For example,
            // key 3 gives prevKey 2, and nextKey is whatever page number the server sent back.
            val nextPageNumber = params.key ?: 1
            val response = pundaRepository.getPundaRankNext(nextPageNumber).await()

            // Entries without a user are skipped
            LoadResult.Page(
                data = response.items.filter { it.user != null },
                prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                nextKey = response.nextPage
            )
        } catch (e: Throwable) {
            // Catching Throwable turns any failure, including network and parsing errors, into an
            // error state shown by the paging UI instead of an exception thrown into the
            // collector.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, RankUser>): Int? {
        // Returning null makes every refresh restart at page 1 instead of near the current scroll
        // position.
        return null
    }
}

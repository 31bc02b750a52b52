/*
 * Pages concept contents for Paging 3, choosing the book or video repository call by the query's
 * concept type. Keys are page numbers that start at 1. The previous and next keys come straight
 * from the server response, so loading stops in that direction once the response gives a null key.
 */
package com.tortario.qanda.textsearch.conceptinfo.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConceptList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.QandaInfoQuery

class ConceptInfoPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val qandaInfoQuery: QandaInfoQuery,
    private val countListener: (Int) -> Unit
) : PagingSource<Int, ContentPlatformContents>() {
    /**
     * Returning null means every refresh reloads from page 1 instead of near the last visible
     * item.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentPlatformContents>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformContents> {
        val currentPage = params.key ?: 1
        val response = try {
            fetchConceptPage(currentPage)
        } catch (e: Throwable) {
            // Any throwable becomes an error result the adapter can retry, and the count callback
            // is skipped for that load.
            return LoadResult.Error(e)
        }

        // The total count is only reported for the first page
        if (currentPage == 1) {
            countListener(response.count)
        }

        return LoadResult.Page(
            data = response.results,
            prevKey = response.previousPage,
            nextKey = response.nextPage
        )
    }

    private suspend fun fetchConceptPage(
        page: Int
    ): ContentPlatformConceptList {
        // The query's own page value goes as a string next to the Paging page number; for example,
        // key 3 asks for the third list page of the same query page.
        return when(qandaInfoQuery.conceptType) {
            ConceptType.BOOK -> contentPlatformRepository.getConceptList(qandaInfoQuery.page.toString(), page, qandaInfoQuery.orderType)
            ConceptType.VIDEO -> contentPlatformRepository.getConceptVideoList(qandaInfoQuery.page.toString(), page, qandaInfoQuery.orderType)
        }
    }
}

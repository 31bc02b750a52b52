/*
 * Loads ConceptPunda pages for a fixed concept id and filter into the Paging library. Each load
 * awaits the repository's Single and turns a failure into LoadResult.Error. Page keys come from
 * the response, and the total count goes to countListener only when page 1 loads.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.punda

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.rx3.await
import repository.ContentPlatformRepository
import model.ConceptPunda
import model.ConceptPundaResponse

class ConceptInfoPundaPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val conceptId: String,
    private val filter: Int,
    private val countListener: (Int) -> Unit,
) : PagingSource<Int, ConceptPunda>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ConceptPunda> {
        // A null key means the initial load, which starts at page 1.
        val page = params.key ?: 1
        // The same concept id and filter are sent with every page, so changing either needs a new
        // paging source.
        val response = try {
            contentPlatformRepository.getConceptPundaList(
                id = conceptId,
                page = page,
                filter = filter,
            ).await()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        notifyCount(page, response)
        return LoadResult.Page(
            response.items,
            prevKey = response.prevKey,
            nextKey = response.nextKey,
        )
    }

    /**
     * With a null refresh key, a refresh always restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ConceptPunda>): Int? {
        return null
    }

    // The total count is only reported with the first page.
    fun notifyCount(page: Int, response: ConceptPundaResponse) {
        if (page == 1) {
            countListener(response.count)
        }
    }
}

/*
 * Loads numbered pages of one concept's items from the content repository for the Paging library,
 * using a fixed sort order. Each response supplies the page keys, and the first page reports the
 * total count to the listener.
 */
package com.tortario.qanda.textsearch.conceptinfo.punda.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import contentplatform.ContentPlatformRepository
import kotlinx.coroutines.rx3.await
import punda.PundaItem
import punda.PundaListResponse

class ConceptInfoPundaPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val conceptId: String,
    private val sortOrder: Int,
    private val countListener: (Int) -> Unit
) : PagingSource<Int, PundaItem>() {
    override
    suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, PundaItem> {
        // A missing key, as on the first load or a refresh, means page 1.
        val page = params.key ?: 1
        // Any exception from the request or from awaiting it becomes a LoadResult.Error instead of
        // being thrown.
        return runCatching {
            contentPlatformRepository.getConceptPundaList(conceptId, page, sortOrder).await()
        }.fold(
            onSuccess = { contents ->
                notifyCountIfFirstPage(page, contents)
                LoadResult.Page(
                    data = contents.contentList,
                    prevKey = contents.prevKey,
                    nextKey = contents.nextKey
                )
            },
            onFailure = { LoadResult.Error(throwable = it) }
        )
    }

    private fun notifyCountIfFirstPage(
        page: Int,
        content: PundaListResponse
    ) {
        // Only page 1 reports the count, so later pages do not post it again.
        if (page == 1) {
            countListener.invoke(content.count)
        }
    }

    override
    /**
     * Returning null makes every refresh start again from page 1.
     */
    fun getRefreshKey(state: PagingState<Int, PundaItem>): Int? = null
}

/*
 * Exposes three paged streams of scrapped items (general contents, books and series) from the
 * repository, each typed as ContentItem. Each flow is cached in viewModelScope, so collectors
 * share loaded pages while the view model is alive.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.domain.entity.ContentItem
import com.tortario.qanda.presenetation.textsearch.mypage.repository.ScrapPagingContentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ScrapContentViewModel(
    private val repository: ScrapPagingContentsRepository,
) : ViewModel() {

    // The repository emits a more specific item type; expose it as ContentItem
    val pagedContents: Flow<PagingData<ContentItem>> =
        repository.getScrapContents().map { pagingData -> pagingData as PagingData<ContentItem> }
            .cachedIn(viewModelScope)

    /**
     * Books need no cast, because the repository already returns this flow as PagingData of
     * ContentItem.
     */
    val pagedBooks: Flow<PagingData<ContentItem>> = repository.getScrapBooks()
        .cachedIn(viewModelScope)

    val pagedSeries: Flow<PagingData<ContentItem>> = repository.getScrapSeries().cachedIn(viewModelScope)
}

/*
 * Exposes the scrap screen's paged lists from the repository, each cached in viewModelScope so
 * that collecting them again, as after a configuration change, reuses the loaded pages, plus a
 * count of scrapped series fetched once per collection.
 */
package com.tortario.qanda.textsearch.mypage.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.domain.contentplatform.repository.ScrapPagingContentsRepository
import kotlinx.coroutines.flow.flow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ScrapContentViewModel @Inject constructor(
    private val repository: ScrapPagingContentsRepository,
) : ViewModel() {
    val pagingDataFirst = repository
        .getContentsPager()
        .cachedIn(viewModelScope)

    val pagingDataSecond = repository
        .getScrapContents()
        .cachedIn(viewModelScope)

    /**
     * Kept private and reached through pagingData(), so every call returns the same cached flow.
     */
    private val seriesPagingData = repository
        .getScrapSeries()
        .cachedIn(viewModelScope)

    /** The scrapped series (the series tab). */
    fun pagingData() = seriesPagingData

    /** How many series the user has scrapped, once from the server. */
    fun seriesCount() = flow { emit(repository.getScrapSeriesCount()) }
}

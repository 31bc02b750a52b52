/*
 * Streams one user's comments page by page for the UI. Each load gets a fresh paging source from
 * the injected factory, and the linkify hosts use case is only held here for callers.
 */
package com.tortario.qanda.community.ui.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.community.repository.CommentHistoryPagingSource
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class CommentHistoryViewModel @Inject constructor(
    private val pagingSourceFactory: CommentHistoryPagingSource.Factory,
    val getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase
) : BaseViewModelV2() {
    /**
     * Each call builds a new Pager, so each returned flow starts at the first page; maxSize 50
     * keeps at most five 10-row pages in memory.
     */
    fun getCommentHistoryFlow(userId: Int): Flow<PagingData<Comment>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            // The next page loads once the last row shows (Paging refuses 0 without placeholders).
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = 10,
            maxSize = 50
        ),
    ) {
        // Paging runs this again on every refresh, because an invalidated paging source is not
        // reused.
        pagingSourceFactory.create(userId)
    }.flow
}

/*
 * Builds a paged stream of the comments accepted at a given level. Each load is served by a paging
 * source that the injected factory creates for that level. Pages hold 10 items and the first load
 * is also 10. At most 50 items are kept, and pages beyond that are dropped. The level configs
 * repository is public so that callers can read it directly.
 */
package com.tortario.qanda.community.ui.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.community.repository.AcceptedCommentHistoryPagingSource
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class AcceptedCommentHistoryViewModel @Inject constructor(
    private val pagingSourceFactory: AcceptedCommentHistoryPagingSource.Factory,
    private val getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase,
    val levelConfigsRepository: CommunityLevelConfigsRepository,
) : BaseViewModelV2() {

    /**
     * Each call builds a new Pager. The lambda creates a fresh paging source whenever the pager
     * needs one, for example after invalidation, because a paging source can't be reused.
     */
    fun getAcceptedCommentHistoryFlow(level: Int): Flow<PagingData<Comment>> =
        Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10,
                maxSize = 50,
            ),
            pagingSourceFactory = {
                pagingSourceFactory.create(level)
            },
        ).flow

}

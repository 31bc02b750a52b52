/*
 * Builds a paged flow of one user's comments from the remote source. Each paging source receives
 * this view model, so it can report load progress through setStatus, and screens read that
 * progress from getStatus.
 */
package com.tortario.community.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.community.model.Comment
import com.tortario.community.repository.CommentHistoryPagingSource
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import entity.LoadState
import kotlinx.coroutines.flow.Flow
import repository.CommentRemoteSource

class CommentHistoryViewModel(
    private val commentRepo: CommentRemoteSource
) : BaseViewModelV2() {
    private val status = MutableLiveData<LoadState>()

    /**
     * Pages hold 10 items, the first load is also 10, and there are no placeholders. The factory
     * builds a new paging source each time the pager asks for one.
     */
    fun getCommentHistory(userId: Int): Flow<PagingData<Comment>> = Pager(
        PagingConfig(
            pageSize = 10,
            enablePlaceholders = false,
            initialLoadSize = 10
        ), pagingSourceFactory = {
            CommentHistoryPagingSource(this, userId, commentRepo)
        }
    ).flow
    fun getStatus(): LiveData<LoadState> {
        return status
    }

    /**
     * It uses postValue so that a paging source can call it from a background thread.
     */
    fun setStatus(status: LoadState) {
        this.status.postValue(status)
    }
}

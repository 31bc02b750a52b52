/*
 * Pages one user's comment history: the first load fetches that user's comments, later loads
 * follow page tokens, and load status is pushed to the view model.
 */
package com.tortario.community.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.community.model.Comment
import com.tortario.community.viewModel.CommentHistoryViewModel
import datasource.CommentRemoteSource
import pagination.LoadState

class CommentHistoryPagingSource internal constructor(
    private val viewModel: CommentHistoryViewModel,
    private val userId: Int,
    private val commentRepo: CommentRemoteSource
) : PagingSource<String, Comment>() {

    override suspend fun load(
        params: PagingSource.LoadParams<String>
    ): PagingSource.LoadResult<String, Comment> {
        val pageToken = params.key
        try {
            val page = if (pageToken == null) {
                viewModel.setStatus(LoadState.Loading)
                commentRepo.getUserComments(userId)
            } else {
                commentRepo.getCommentPage(pageToken)
            }
            // Reached after every successful page, including appends; Loading is set only before
            // the first page.
            viewModel.setStatus(LoadState.NotLoading())
            return PagingSource.LoadResult.Page(page.items, page.prevKey, page.nextKey)
        } catch (e: Exception) {
            // A failed append returns an error without changing the status.
            if (pageToken == null) viewModel.setStatus(LoadState.Error(e))
            return PagingSource.LoadResult.Error(e)
        }
    }

    /**
     * Null sends every refresh back to getUserComments.
     */
    override fun getRefreshKey(state: PagingState<String, Comment>): String? {
        return null
    }
}

/*
 * Pages one comment's reply thread. A keyless load returns the parent comment followed by its
 * first replies, fetching the parent only when the view model has none cached; keyed loads fetch
 * reply pages by token. An inherited loading flag, set on refresh, stops a refresh from reporting
 * Loading or NotLoading.
 */
package com.tortario.community.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.community.viewModel.DetailViewModel
import commentlist.CommentItem
import datasource.BasePagingSource
import datasource.CommentRemoteSource
import pagination.LoadState

internal class AnswerPagingSource(
    private val viewModel: DetailViewModel,
    private val commentRepo: CommentRemoteSource
) : BasePagingSource<String, CommentItem>() {

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, CommentItem> {
        val pageToken = params.key
        try {
            if (pageToken == null) {
                return loadInitial()
            }

            val commentPage = commentRepo.getCommentPage(pageToken)
            val pageData = toCommentItems(commentPage.items)
            return PagingSource.LoadResult.Page(
                pageData,
                commentPage.prevKey,
                commentPage.nextKey
            )
        } catch (exception: Exception) {
            // Only a failed first page changes the screen's load state; every failure is passed to
            // handleError and clears the loading flag.
            if (pageToken == null) viewModel.setLoadState(LoadState.Error(exception))
            viewModel.handleError(exception)
            super.setLoading(false)
            return PagingSource.LoadResult.Error(exception)
        }
    }

    /**
     * Returning null makes a refresh restart from loadInitial; setting the flag here marks the
     * coming load as a refresh.
     */
    override fun getRefreshKey(state: PagingState<String, CommentItem>): String? {
        super.setLoading(true)
        return null
    }

    private suspend fun loadInitial(): PagingSource.LoadResult<String, CommentItem> {
        if (!super.isLoading()) viewModel.setLoadState(LoadState.Loading)
        val items = arrayListOf<CommentItem>()

        val parentComment = if (viewModel.getParentComment() != null) {
            requireNotNull(viewModel.getParentComment())
        } else {
            // requireNotNull throws when no comment id is set, and load catches it; the fetched
            // comment and its post id are stored in the view model so later first loads skip this
            // fetch.
            commentRepo.getComment(requireNotNull(viewModel.getCommentId())).also {
                viewModel.setPostId(it.postId)
                viewModel.setParentComment(it) }
        }

        val recomment = commentRepo.getReplies(parentComment.commentId)
        // The parent comment heads the first page, followed by its replies
        val type = if (isQuestionComment(parentComment)) 2
        else 1
        items.add(CommentItem(type, parentComment.commentId, parentComment))
        items.addAll(toCommentItems(recomment.items))
        if (!super.isLoading()) viewModel.setLoadState(LoadState.NotLoading())

        setLoading(false)

        return PagingSource.LoadResult.Page(
            items,
            recomment.prevKey,
            recomment.nextKey
        )
    }
}

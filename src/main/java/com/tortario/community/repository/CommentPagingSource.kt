/*
 * Loads comment pages keyed by string cursors, with the first page led by a post header item. A
 * null key goes to loadInitial, which uses the view model's post or fetches it by postId and
 * stores it back, then adds the mapped comments or an empty placeholder. Any other key fetches
 * that cursor's page directly. The isLoaded flag, set by getRefreshKey and cleared after each
 * initial load or failure, decides whether load states are reported to the view model.
 */
package com.tortario.community.repository

import androidx.paging.PagingState
import com.tortario.community.model.Post
import com.tortario.community.viewModel.DetailViewModel
import items.CommentItem
import paging.CommentPage
import paging.LoadState
import data.BasePagingSource
import data.CommentRemoteSource
import data.PostRepository

class CommentPagingSource(
    private val viewModel: DetailViewModel,
    private val commentRepo: CommentRemoteSource,
    private val postRepository: PostRepository
) : BasePagingSource<String, CommentItem>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, CommentItem> {
        return try {
            // A null key means a first load or a refresh, because getRefreshKey always returns
            // null.
            if (params.key == null) {
                loadInitial()
            } else {
                val page = commentRepo.getCommentsPage(params.key!!)
                LoadResult.Page(
                    data = mapItems(page.items),
                    prevKey = page.prevKey,
                    nextKey = page.nextKey
                )
            }
        } catch (e: Exception) {
            // Only a failed initial load changes the view model's load state; a failed later page
            // is reported only through postError.
            if (params.key == null) {
                viewModel.setLoadState(LoadState.Error(e))
            }
            viewModel.postError(e)
            setLoaded(false)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, CommentItem>): String? {
        // Setting the flag here makes the next loadInitial skip its Loading and NotLoading
        // updates, so a refresh leaves the load state as it is unless it fails.
        setLoaded(true)
        return null
    }

    private suspend fun loadInitial(): LoadResult.Page<String, CommentItem> {
        // Assign current paging state
        if (!isLoaded()) viewModel.setLoadState(LoadState.Loading)

        // Fetch post & comment data
        val post = viewModel.post ?: requireNotNull(viewModel.postId).let {
            postRepository.getPost(it).also { post -> viewModel.setPost(post) }
        }
        val result = mutableListOf<CommentItem>()
        // Type 0 is the post header item
        result.add(
            CommentItem(
                type = 0,
                itemId = post.id,
                post = post
            )
        )
        val commentPage = commentRepo.getComments(post.id)
        if (commentPage.items.isEmpty()) {
            // Type 3 is the placeholder shown when there are no comments
            result.add(
                CommentItem(
                    type = 3,
                    itemId = "VIEW_TYPE_EMPTY",
                    post = post
                )
            )
        } else result.addAll(mapItems(commentPage.items))

        // Set current paging state
        if (!isLoaded()) viewModel.setLoadState(LoadState.NotLoading())
        // Clearing the flag makes the next initial load report load states again unless another
        // refresh sets it first.
        setLoaded(false)
        return LoadResult.Page(result, prevKey = commentPage.prevKey, nextKey = commentPage.nextKey)
    }
}

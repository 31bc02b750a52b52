package com.tortario.qanda.textsearch.comment.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformComment
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

class ContentCommentReplayPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val parentCommentId: String,
    private val contentType: String,
    private val parentComment: ContentPlatformComment?,
) : PagingSource<Int, ContentPlatformComment>() {

    // A refresh loads again from the first page: the anchor is an item index, not a page.
    override fun getRefreshKey(state: PagingState<Int, ContentPlatformComment>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformComment> {
        // The key stays nullable so the first load can be recognised below, while the request
        // itself falls back to page 1.
        val page = params.key
        val result = try {
            // The repository's first argument goes out as the reply list's page, the last names the comment.
            contentPlatformRepository.getCommentReplies(
                page ?: 1,
                contentType,
                parentCommentId
            )
        } catch (e: Throwable) {
            // Returning early here means a failed load never inserts the parent comment.
            return LoadResult.Error(e)
        }

        // The first page shows the parent comment above its replies.
        if (page == null) {
            parentComment?.let {
                // This sets the flag on the passed-in parentComment object itself, so it stays set
                // on that object after this load.
                it.isParentComment = true
                // Insertion at index 0 needs result.results to be a mutable list.
                result.results.add(0, it)
            }
        }

        return LoadResult.Page(result.results, result.previousPage, result.nextPage)
    }
}

/*
 * Pages the replies to one comment and, on the first load, places the given parent comment at
 * their head, marked as pinned.
 */
package com.tortario.qanda.presenetation.textsearch.comment

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.domain.entity.ContentPlatformComment
import kotlinx.coroutines.rx3.await
import repository.ContentPlatformRepository

class ContentCommentReplayPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val parentCommentId: String,
    private val contentType: String,
    private val parentComment: ContentPlatformComment?
) : PagingSource<Int, ContentPlatformComment>() {

    override fun getRefreshKey(state: PagingState<Int, ContentPlatformComment>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformComment> {
        // The raw key is kept because null, not page 1, marks the first load, and the request
        // still asks for page 1 in that case.
        val page = params.key
        val response = try {
            contentPlatformRepository.getCommentReplies(contentType, parentCommentId, page ?: 1).await()
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        // On the first load the parent comment is shown above its replies.
        if (page == null) {
            parentComment?.apply {
                isPinned = true
                response.items.add(0, this)
            }
        }
        return LoadResult.Page(response.items, response.prevKey, response.nextKey)
    }
}

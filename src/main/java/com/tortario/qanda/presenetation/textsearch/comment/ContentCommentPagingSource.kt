/*
 * Pages the comments on one content item, chosen by contentType and contentId, through the
 * repository's Rx call awaited in the coroutine.
 */
package com.tortario.qanda.presenetation.textsearch.comment

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.domain.entity.ContentPlatformComment
import kotlinx.coroutines.rx3.await
import repository.ContentPlatformRepository

class ContentCommentPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val contentId: String,
    private val contentType: String
) : PagingSource<Int, ContentPlatformComment>() {

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentPlatformComment>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformComment> {
        val page = params.key ?: 1
        // Any failure inside the try, whether in the fetch or in building the page, becomes an
        // error result instead of propagating.
        return try {
            val response = contentPlatformRepository.getComments(contentType, contentId, page).await()
            LoadResult.Page(response.items, response.prevKey, response.nextKey)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}

/*
 * Feeds Paging with a content's comments, fetched one page at a time from the repository by
 * content id and type. Keys are page numbers; the previous and next keys come straight from the
 * response, so a null there ends paging in that direction.
 */
package com.tortario.qanda.textsearch.comment.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformComment
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

class ContentCommentPagingSource(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val contentId: String,
    private val contentType: String,
) : PagingSource<Int, ContentPlatformComment>() {

    // A refresh loads again from the first page: the anchor is an item index, not a page.
    override fun getRefreshKey(state: PagingState<Int, ContentPlatformComment>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentPlatformComment> {
        // The first load has no key and starts at page 1.
        val page = params.key ?: 1
        return try {
            val result = contentPlatformRepository.getComments(
                page = page,
                type = contentType,
                contentId = contentId
            )
            LoadResult.Page(result.results, result.previousPage, result.nextPage)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}

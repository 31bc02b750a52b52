/*
 * Pages a comment thread whose first page is the comment produced by the injected loader, followed
 * by its answers. Later pages follow string keys supplied by the server. load picks the path from
 * the key, and loadInitial runs the loader and then requests answers by that comment's id, so the
 * loader must finish first.
 */
package com.tortario.qanda.data.community.repository

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.source.remote.CommunityCommentApi
import com.tortario.qanda.domain.community.model.Comment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import retrofit2.await

class CommunityAnswerPagingSource @AssistedInject constructor(
    private val commentApi: CommunityCommentApi,
    @Assisted private val loadComment: suspend () -> Comment,
) : PagingSource<String, Comment>() {
    /**
     * Refresh returns null, so the thread restarts with the head comment.
     */
    override fun getRefreshKey(state: PagingState<String, Comment>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Comment> {
        return try {
            val key = params.key
            // An empty or whitespace key is treated like the first load and is not sent to the
            // server.
            if (key.isNullOrBlank()) {
                loadInitial()
            } else {
                val data = commentApi.getCommentList(key).await()
                LoadResult.Page(
                    data.comments.mapToDomain(),
                    data.previousPage,
                    data.nextPage
                )
            }
        } catch (t: Throwable) {
            LoadResult.Error(t)
        }
    }

    suspend fun loadInitial(): LoadResult<String, Comment> {
        return try {
            val comment = loadComment()
            val data = commentApi.getAnswerList(comment.id).await()

            // The head comment sits at index 0 of the first page only; keyed pages hold answers
            // alone.
            LoadResult.Page(
                listOf(comment) + data.comments.mapToDomain(),
                data.previousPage,
                data.nextPage
            )
        } catch (t: Throwable) {
            // loadInitial has its own catch, so it returns an error result even when called
            // outside load.
            LoadResult.Error(t)
        }
    }


    @AssistedFactory
    interface Factory {
        fun create(loadComment: suspend () -> Comment): CommunityAnswerPagingSource
    }
}

/*
 * Pages through a user's whole comment history, passing accepted as null so the first request is
 * not narrowed to accepted comments. Later pages are fetched by the string key the server returns,
 * and each response becomes a page with its previous and next keys.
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

class CommentHistoryPagingSource @AssistedInject constructor(
    private val commentApi: CommunityCommentApi,
    @Assisted private val userId: Int
) : PagingSource<String, Comment>() {
    /**
     * No refresh key is computed, so invalidation reloads from the start of the history.
     */
    override fun getRefreshKey(state: PagingState<String, Comment>): String? = null

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, Comment> {
        return try {
            // The key is null only on the first load; the let/elvis pair chooses between the keyed
            // page fetch and the initial history request.
            val data = params.key?.let {
                commentApi.getCommentList(it).await()
            } ?: commentApi.getCommentsHistory(userId, accepted = null).await()
            LoadResult.Page(
                data.comments.mapToDomain(),
                data.previousPage,
                data.nextPage
            )
        } catch (t: Throwable) {
            // Errors are wrapped, not rethrown, so the paging flow stays alive and can retry.
            LoadResult.Error(t)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(userId: Int): CommentHistoryPagingSource
    }
}

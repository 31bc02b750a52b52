/*
 * Builds a CommentHistoryPagingSource for a user id, with CommunityRepository looked up through
 * the Provider inside create, not when the factory is injected.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.community.repository.CommentHistoryPagingSource
import com.tortario.qanda.domain.community.repository.CommunityRepository
import javax.inject.Inject
import javax.inject.Provider

class CommentHistoryPagingSourceFactory @Inject constructor(
    private val provider: Provider<CommunityRepository>
) : CommentHistoryPagingSource.Factory {
    override fun create(userId: Int): CommentHistoryPagingSource = CommentHistoryPagingSource(
        provider.get(),
        userId
    )
}

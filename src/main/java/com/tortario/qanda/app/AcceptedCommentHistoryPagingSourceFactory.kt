/*
 * Builds an AcceptedCommentHistoryPagingSource for one user id, resolving CommunityRepository
 * through the injected Provider only when create is called.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.community.repository.AcceptedCommentHistoryPagingSource
import com.tortario.qanda.domain.community.repository.CommunityRepository
import javax.inject.Inject
import javax.inject.Provider

class AcceptedCommentHistoryPagingSourceFactory @Inject constructor(
    private val provider: Provider<CommunityRepository>
) : AcceptedCommentHistoryPagingSource.Factory {
    /**
     * Each call gets the repository from the Provider again.
     */
    override fun create(userId: Int): AcceptedCommentHistoryPagingSource = AcceptedCommentHistoryPagingSource(
        provider.get(),
        userId
    )
}

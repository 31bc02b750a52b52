/*
 * Creates a CommunityCommentPagingSource from CommunityRepository, BarracudaLogUseCase and a
 * Post-loading suspend function, resolving both dependencies from Providers at each create call.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.community.repository.CommunityCommentPagingSource
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.repository.CommunityRepository
import com.tortario.qanda.domain.log.usecase.BarracudaLogUseCase
import javax.inject.Inject
import javax.inject.Provider

class CommunityCommentPagingSourceFactory @Inject constructor(
    private val communityRepository: Provider<CommunityRepository>,
    private val barracudaLogUseCase: Provider<BarracudaLogUseCase>
): CommunityCommentPagingSource.Factory {
    /**
     * Arguments go to the constructor in the order repository, log use case, loadPost, which is
     * not invoked here.
     */
    override fun create(
        loadPost: suspend () -> Post
    ): CommunityCommentPagingSource = CommunityCommentPagingSource(
        communityRepository.get(),
        barracudaLogUseCase.get(),
        loadPost
    )
}

/*
 * Creates a CommunityPostPagingSource, combining CommunityRepository and BarracudaLogUseCase from
 * Providers with per-call settings: post params, banner and best-post flags, and two callbacks.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.community.repository.CommunityPostPagingSource
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.repository.CommunityRepository
import com.tortario.qanda.domain.log.usecase.BarracudaLogUseCase
import javax.inject.Inject
import javax.inject.Provider

class CommunityPostPagingSourceFactory @Inject constructor(
    private val communityRepository: Provider<CommunityRepository>,
    private val barracudaLogUseCase: Provider<BarracudaLogUseCase>
) : CommunityPostPagingSource.Factory {
    /**
     * Arguments pass through unchanged in declaration order; bestPostInsertedHandler maps a
     * Content list and hasNext flag to a new list, applyBestPost takes an Int, and neither is
     * called here.
     */
    override fun create(
        params: CommunityPostPagingSource.PostParams,
        withBanner: Boolean,
        withBestPosts: Boolean,
        bestPostInsertedHandler: (data: List<Content>, hasNext: Boolean) -> List<Content>,
        applyBestPost: (Int) -> Unit
    ): CommunityPostPagingSource = CommunityPostPagingSource(
        communityRepository.get(),
        barracudaLogUseCase.get(),
        params,
        withBanner,
        withBestPosts,
        bestPostInsertedHandler,
        applyBestPost
    )
}

package com.tortario.qanda.community.ui.viewmodel

import android.content.Context
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase

/**
 * Adds no behaviour of its own. The linkify-host use case is passed in as a lambda that invokes
 * it.
 */
class HashTagViewModel(
    context: Context,
    postRepository: CommunityPostRepository,
    getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase,
    getUserId: GetUserIdUseCase,
    levelConfigsRepository: CommunityLevelConfigsRepository
) : BaseFeedViewModel(context, postRepository, { getAvailableLinkifyHostsUseCase() },
    getUserId, levelConfigsRepository)

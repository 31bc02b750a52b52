package com.tortario.qanda.community.ui.viewmodel

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase

/**
 * Adds no behaviour of its own. The linkify-host use case is passed in through
 * LinkifyHostsProvider.
 */
@HiltViewModel
class HashTagViewModel @Inject constructor(
    @ApplicationContext context: Context,
    postRepository: CommunityPostRepository,
    getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase,
    getUserId: GetUserIdUseCase,
    levelConfigsRepository: CommunityLevelConfigsRepository
) : BaseFeedViewModel(context, postRepository, LinkifyHostsProvider(getAvailableLinkifyHostsUseCase),
    getUserId, levelConfigsRepository)

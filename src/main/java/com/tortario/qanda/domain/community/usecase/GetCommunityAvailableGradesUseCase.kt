package com.tortario.qanda.domain.community.usecase

import com.tortario.qanda.domain.community.repository.CommunityAvailableGradesConfigsRepository

class GetCommunityAvailableGradesUseCase(
    private val communityAvailableGradesConfigsRepository: CommunityAvailableGradesConfigsRepository
)

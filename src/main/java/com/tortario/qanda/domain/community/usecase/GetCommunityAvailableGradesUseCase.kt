package com.tortario.qanda.domain.community.usecase

import com.tortario.qanda.domain.community.repository.CommunityAvailableGradesConfigsRepository
import javax.inject.Inject

class GetCommunityAvailableGradesUseCase @Inject constructor(
    private val communityAvailableGradesConfigsRepository: CommunityAvailableGradesConfigsRepository
) {
    /**
     * The grades the community is open to; null when none are configured.
     */
    operator fun invoke(): List<Int>? = communityAvailableGradesConfigsRepository.getAvailableGrades()
}

/*
 * Clears the community's stored available grades through the repository, and reports any thrown
 * exception as a failed Result.
 */
package com.tortario.qanda.domain.community.usecase

import com.tortario.qanda.domain.community.repository.CommunityAvailableGradesConfigsRepository
import javax.inject.Inject

class FetchCommunityAvailableUseCase @Inject constructor(
    private val communityAvailableGradesConfigsRepository: CommunityAvailableGradesConfigsRepository
) {
    /**
     * On success the Result carries only Unit, and nothing is read back.
     */
    fun fetch(): Result<Unit> = runCatching {
        communityAvailableGradesConfigsRepository.clearAvailableGrades()
    }
}

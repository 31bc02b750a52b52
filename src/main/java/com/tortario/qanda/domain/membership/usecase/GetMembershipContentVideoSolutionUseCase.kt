/*
 * Loads the video-solution variant of membership content by id, wrapping success or any thrown
 * exception in a Result.
 */
package com.tortario.qanda.domain.membership.usecase

import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.repository.MembershipContentRepository
import javax.inject.Inject

class GetMembershipContentVideoSolutionUseCase @Inject constructor(
    private val membershipContentRepository: MembershipContentRepository
) {
    /**
     * Callers must check for Result failure, since repository exceptions do not escape this call.
     */
    suspend operator fun invoke(
        id: Long,
    ): Result<MembershipContent?> = runCatching {
        membershipContentRepository.getMembershipContentVideoSolution(id = id)
    }
}

/*
 * Loads membership content by id from the repository, returning a Result instead of throwing.
 */
package com.tortario.qanda.domain.membership.usecase

import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.repository.MembershipContentRepository
import javax.inject.Inject

class GetMembershipContentUseCase @Inject constructor(
    private val membershipContentRepository: MembershipContentRepository
) {
    /**
     * Any exception from the repository call becomes a Result failure for the caller to handle.
     */
    suspend operator fun invoke(
        id: Long,
    ): Result<MembershipContent> = runCatching {
        membershipContentRepository.getMembershipContent(id = id)
    }
}

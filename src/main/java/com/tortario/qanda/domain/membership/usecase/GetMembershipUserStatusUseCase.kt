/*
 * Fetches the current premium user status straight from the membership repository with no error
 * wrapping, so repository exceptions reach the caller.
 */
package com.tortario.qanda.domain.membership.usecase

import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import javax.inject.Inject

class GetMembershipUserStatusUseCase @Inject constructor(
    private val membershipRepository: MembershipRepository,
) {
    suspend operator fun invoke(): PremiumUserStatus = membershipRepository.fetchMembershipStatus()
}

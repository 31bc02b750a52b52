/*
 * Reports premium status: true only when the user status has a subscription whose isExpired is
 * false; any null along the way gives false.
 */
package com.tortario.qanda.domain.review.usecase

import membership.MembershipRepository

class SearchPremiumUserUseCase(
    private val membershipRepository: MembershipRepository
) {
    suspend operator fun invoke(param: Unit): Boolean {
        return membershipRepository.getUserStatus()?.subscription?.isExpired == false
    }
}

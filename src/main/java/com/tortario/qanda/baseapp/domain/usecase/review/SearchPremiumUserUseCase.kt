/*
 * Reports whether the user has a current subscription that is not in its trial period; a missing
 * status or subscription yields false.
 */
package com.tortario.qanda.baseapp.domain.usecase.review

import membership.MembershipRepository

class SearchPremiumUserUseCase(
    private val membershipRepository: MembershipRepository
) {
    suspend fun suspendExecute(params: Unit): Boolean {
        val currentSubscription = membershipRepository.getUserStatus()?.currentSubscription
        return currentSubscription != null && currentSubscription.isTrialPeriod.not()
    }
}

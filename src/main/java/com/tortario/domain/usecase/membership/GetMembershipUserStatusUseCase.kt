/*
 * Bridges the membership repository's RxJava 3 source into a coroutine: suspendExecute suspends
 * until the user's premium membership status arrives and returns it.
 */
package com.tortario.domain.usecase.membership

import membership.MembershipRepository
import com.tortario.domain.membership.model.QandaPremiumMembershipUserStatus
import kotlinx.coroutines.rx3.await

class GetMembershipUserStatusUseCase(
    private val membershipRepository: MembershipRepository
) {

    suspend fun suspendExecute(param: Unit): QandaPremiumMembershipUserStatus {
        return membershipRepository.getMembershipUserStatus().await()
    }
}

/*
 * Reports how the active membership was paid and wraps any error from MeRepository in a failed
 * Result.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.shop.model.MembershipPaymentType
import javax.inject.Inject

class GetMembershipPaymentTypeUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    suspend operator fun invoke(): Result<MembershipPaymentType> {
        return kotlin.runCatching {
            // The explicit comparison with true means a null isInApp falls through to IAMPORT, the
            // same as false.
            if (meRepository.getActiveMembership().isInApp == true)
                MembershipPaymentType.INAPP
            else
                MembershipPaymentType.IAMPORT
        }
    }
}

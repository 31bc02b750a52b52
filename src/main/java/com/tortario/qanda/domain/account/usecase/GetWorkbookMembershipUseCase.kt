/*
 * Fetches the membership list from MeRepository for callers that invoke this use case like a
 * function.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.membership.model.MembershipModel
import javax.inject.Inject

class GetWorkbookMembershipUseCase @Inject constructor(
    private val repository: MeRepository
) {
    /** @return a list of memberships */
    suspend operator fun invoke(): Result<List<MembershipModel>> = runCatching {
        // Any exception the repository throws becomes a failed Result instead of propagating to
        // the caller.
        repository.getMembershipList()
    }
}

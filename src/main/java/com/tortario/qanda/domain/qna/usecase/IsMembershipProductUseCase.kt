/*
 * Reports whether the active membership has no title, wrapping any repository failure in a Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class IsMembershipProductUseCase @Inject constructor(
    private val repository: MeRepository
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        // Evaluates to true only when the fetched membership's title is null; an exception thrown
        // while fetching becomes a failed Result instead of propagating.
        with(repository.getActiveMembership()) {
            title == null
        }
    }
}

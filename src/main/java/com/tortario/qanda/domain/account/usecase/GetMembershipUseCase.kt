/*
 * Fetches the membership list via getMemberships and wraps it in a Result, so failures come back
 * as a value.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class GetMembershipUseCase @Inject constructor(
    private val repository: MeRepository
) {
    suspend operator fun invoke() = runCatching {
        repository.getMemberships()
    }
}

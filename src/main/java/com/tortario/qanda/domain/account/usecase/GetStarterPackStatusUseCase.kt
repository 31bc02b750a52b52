/*
 * Fetches the starter pack status and keeps only its isAvailable value, wrapped in a Result so
 * failures are returned rather than thrown.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class GetStarterPackStatusUseCase @Inject constructor(
    private val repository: MeRepository
) {
    suspend operator fun invoke() = runCatching {
        repository.getStarterPackStatus().isAvailable
    }
}

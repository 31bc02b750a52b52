/*
 * Runs meRepository.withdraw() inside runCatching, turning any thrown exception into a failed
 * Result instead of propagating it.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class AccessLogUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        meRepository.withdraw()
    }
}

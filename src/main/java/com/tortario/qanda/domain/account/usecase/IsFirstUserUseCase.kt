/*
 * Returns the result of MeRepository.isPremium from an invokable use case, with any exception
 * returned as a failed Result.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class IsFirstUserUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        meRepository.isPremium()
    }
}

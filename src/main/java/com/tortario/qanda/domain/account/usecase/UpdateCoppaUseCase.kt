package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

/**
 * Holds only the repository and declares no members of its own.
 */
class UpdateCoppaUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    // Reloads the user, which stores whether the user is a COPPA target (under 14).
    suspend operator fun invoke() = meRepository.refreshUser()
}

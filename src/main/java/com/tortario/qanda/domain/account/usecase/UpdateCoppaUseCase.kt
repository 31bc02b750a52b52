package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository

/**
 * Holds only the repository and declares no members of its own.
 */
class UpdateCoppaUseCase(
    private val meRepository: MeRepository
)

package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository

/**
 * Depends only on AcademyRepository, supplied at construction.
 */
class CheckRegistrationStatusUseCase(
    private val repository: AcademyRepository,
)

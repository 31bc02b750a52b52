package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository

/**
 * Depends only on AcademyRepository, supplied at construction.
 */
class CheckSprintPointerAvailableUseCase(
    private val repository: AcademyRepository,
)

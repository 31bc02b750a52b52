/*
 * Holds an injected AcademyRepository as a public property and defines no behavior of its own.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class CheckSprintPointerAvailableUseCase @Inject constructor(
    val academyRepository: AcademyRepository,
)

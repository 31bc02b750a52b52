/*
 * Holds an AcademyRepository in a private property and declares no other members.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository

class GetAcademyTypeUseCase(
    private val academyRepository: AcademyRepository
)

package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository

class IsAcademyUserUseCase(
    private val academyRepository: AcademyRepository
) {
}

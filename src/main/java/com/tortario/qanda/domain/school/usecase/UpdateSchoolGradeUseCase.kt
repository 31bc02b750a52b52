package com.tortario.qanda.domain.school.usecase

import com.tortario.qanda.domain.school.repository.SchoolGradeRepository

/**
 * Holds only the repository and declares no operation of its own.
 */
class UpdateSchoolGradeUseCase (
    private val repository: SchoolGradeRepository
)

package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository

class UpsertTimeTableUseCase(
    private val schoolLifeRepository: SchoolLifeRepository
)

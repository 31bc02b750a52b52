package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import javax.inject.Inject

class UpsertTimeTableUseCase @Inject constructor(
    private val schoolLifeRepository: SchoolLifeRepository
)

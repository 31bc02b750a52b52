package com.tortario.qanda.domain.study.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.platform.IsTabletUseCase

class IsAcademyAvailableUseCase(
    private val repository: AcademyRepository,
    private val isTabletUseCase: IsTabletUseCase
)

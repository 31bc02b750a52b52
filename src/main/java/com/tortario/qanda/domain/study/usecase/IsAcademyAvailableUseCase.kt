package com.tortario.qanda.domain.study.usecase

import com.tortario.qanda.domain.academy.model.AcademyRegistrationStatus
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.platform.IsTabletUseCase
import javax.inject.Inject

class IsAcademyAvailableUseCase @Inject constructor(
    private val repository: AcademyRepository,
    private val isTabletUseCase: IsTabletUseCase
) {
    // Available once the user's academy registration is active.
    operator fun invoke(): Result<Boolean> = runCatching {
        repository.getRegistrationStatus() == AcademyRegistrationStatus.ACTIVE
    }
}

package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class IsAcademyUserUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    /** Whether the user is a registered student of the academy (its class states stored on the device). */
    fun getIsAcademyUser(academyId: Int): Boolean = academyRepository.isRegistered(academyId)
}

/*
 * Checks whether a fetched user profile has an academy student entry matching lessonId, returning
 * the answer in a Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository

import javax.inject.Inject

class IsEnableAcademyAttendanceUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(lessonId: Int, withTeacherName: Int): Result<Boolean> {
        return runCatching {
            // The profile is fetched by withTeacherName and lessonId is compared against
            // academyId; an empty list gives false.
            academyRepository.getUserProfile(withTeacherName).academyStudents.any { it.academyId == lessonId }
        }
    }
}

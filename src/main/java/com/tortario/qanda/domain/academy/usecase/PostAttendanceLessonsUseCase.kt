/*
 * Fetches a student's attendance for a lesson and class from the academy repository, returning it
 * in a Result that carries any thrown exception.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.repository.AcademyRepository

import javax.inject.Inject

class PostAttendanceLessonsUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(lessonId: Int, userID: Int, classId: Int): Result<StudentAttendance> {
        return runCatching {
            academyRepository.getStudentAttendance(lessonId, userID, classId)
        }
    }
}

package com.tortario.qanda.domain.teacher.usecase

import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import javax.inject.Inject

class RejectTeacherUseCase @Inject constructor(
    val teacherRepository: TeacherRepository
) {
    suspend fun reject(id: Long, rejectOrBookmark: Boolean): Result<Unit> {
        return try {
            if (rejectOrBookmark) teacherRepository.bookmarkTeacher(id)
            else teacherRepository.unlikeTeacher(id)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}

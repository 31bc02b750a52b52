/*
 * Sets a teacher's like state by mapping the Boolean to a like or unlike repository call, with any
 * exception wrapped in the returned Result.
 */
package com.tortario.qanda.domain.teacher.usecase

import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import javax.inject.Inject

class LikeTeacherUseCase @Inject constructor(private val repository: TeacherRepository) {
    suspend operator fun invoke(teacherId: Long, like: Boolean): Result<Unit> = runCatching {
        if (like) {
            repository.likeTeacher(teacherId)
        } else {
            repository.unlikeTeacher(teacherId)
        }
    }
}

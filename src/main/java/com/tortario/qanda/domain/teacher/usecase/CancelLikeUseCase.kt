/*
 * Removes a like from a teacher through the repository, running the call on the IO dispatcher and
 * returning the outcome as a Result.
 */
package com.tortario.qanda.domain.teacher.usecase

import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelLikeUseCase @Inject constructor(
    private val repository: TeacherRepository
) {
    /**
     * Callers get Result.success(Unit) when unlikeTeacher returns normally.
     */
    suspend operator fun invoke(
        teacherId: Long
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Errors from the call become Result.failure instead of being thrown.
        runCatching {
            repository.unlikeTeacher(teacherId)
        }
    }
}

/*
 * Suspending use case that awaits the repository's Rx call to cancel a like or reject for a
 * teacher, running on the IO dispatcher.
 */
package com.tortario.domain.teacher.usecase

import repository.TeacherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class CancelLikeUseCase(
    private val repository: TeacherRepository
) {
    suspend operator fun invoke(teacherId: Int): Result<Unit> = withContext(Dispatchers.IO) {
        // runCatching turns any exception thrown by the call or by await into Result.failure, so
        // the exception is not propagated to the caller.
        runCatching {
            repository.cancelLikeOrRejectTeacher(teacherId).await()
        }
    }
}

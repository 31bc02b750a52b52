package com.tortario.qanda.domain.teacher.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import repository.SelectStatusRepository

class CancelLikeUseCase(
    private val repository: SelectStatusRepository
) {
    suspend operator fun invoke(
        teacherId: Int
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Errors from the call or from await become Result.failure instead of being thrown.
        runCatching {
            repository.cancelLikeOrRejectTeacher(teacherId).await()
        }
    }
}

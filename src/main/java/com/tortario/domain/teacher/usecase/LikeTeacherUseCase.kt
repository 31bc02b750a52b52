/*
 * Likes a teacher by awaiting the repository's Rx source on the IO dispatcher, returning success
 * or any thrown error as a Result.
 */
package com.tortario.domain.teacher.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import repository.TeacherRepository

/**
 * 선생님 좋아요에 대한 UseCase
 */
class LikeTeacherUseCase(
    private val repository: TeacherRepository
) {
    suspend operator fun invoke(teacherId: Int): kotlin.Result<Unit> = withContext(Dispatchers.IO) {
        kotlin.runCatching<Unit> {
            repository.like(teacherId).await()
        }
    }
}

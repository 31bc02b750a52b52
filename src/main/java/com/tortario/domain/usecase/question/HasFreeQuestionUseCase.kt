/*
 * Awaits the repository's free-question flag on the IO dispatcher and returns any thrown exception
 * as a failed Result instead of rethrowing it.
 */
package com.tortario.domain.usecase.question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import me.MeRepository

class HasFreeQuestionUseCase(
    private val repository: MeRepository
) {
    suspend operator fun invoke(): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            repository.hasFreeQuestion().await()
        }
    }
}

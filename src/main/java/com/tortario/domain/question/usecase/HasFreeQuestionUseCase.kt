/*
 * Asks the repository whether a free question is available, awaiting its Rx result on the IO
 * dispatcher and wrapping the answer or failure in a Result.
 */
package com.tortario.domain.question.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import yx.MeRepository

class HasFreeQuestionUseCase(
    private val repository: MeRepository
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        runCatching {
            repository.hasFreeQuestion().await()
        }
    }
}

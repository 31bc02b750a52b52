/*
 * Checks whether the user has a free question by awaiting the repository's Rx result on the IO
 * dispatcher.
 */
package com.tortario.qanda.domain.qna.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import user.UserRepository

class HasFreeQuestionUseCase(
    private val repository: UserRepository
) {

    suspend fun checkHasFreeQuestion(): Result<Boolean> = withContext(Dispatchers.IO) {
        // Exceptions, including await failures, come back as a failed Result.
        runCatching { repository.hasFreeQuestion().await() }
    }
}

/*
 * Loads the current user record from the repository on the IO dispatcher and returns its "title"
 * field read as a boolean, wrapped in Result.
 */
package com.tortario.domain.question.usecase

import me.MeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class IsMembershipProductUseCase(
    private val repository: MeRepository
) {
    suspend operator fun invoke(): Result<Boolean> =
        withContext(Dispatchers.IO) {
            // Errors from awaiting the Rx source or from reading the field come back as a failed
            // Result instead of being thrown.
            runCatching {
                repository.getMe()
                    .await()
                    .get("title")
                    .asBoolean
            }
        }
}

/*
 * Awaits the repository's RxJava 3 getMe source on the IO dispatcher, returning the user or any
 * thrown error as a Result.
 */
package com.tortario.domain.usecase.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import user.MeRepository
import user.Me

class GetMeUseCase(private val repository: MeRepository) {
    suspend operator fun invoke(): Result<Me> = withContext(Dispatchers.IO) {
        runCatching { repository.getMe().await() }
    }
}

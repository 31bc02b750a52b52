/*
 * Awaits the repository's RxJava 3 available-coin source on the IO dispatcher, returning the Long
 * amount or any thrown error as a Result.
 */
package com.tortario.domain.usecase.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import user.MeRepository

class GetMyCoinUseCase(private val repository: MeRepository) {
    suspend operator fun invoke(): Result<Long> = withContext(Dispatchers.IO) {
        runCatching { repository.getMyAvailableCoin().await() }
    }
}

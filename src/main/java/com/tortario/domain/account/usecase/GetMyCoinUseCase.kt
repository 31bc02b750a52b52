/*
 * Reads the account's available coin from the repository on the IO dispatcher; any error raised
 * while awaiting the Rx result comes back as a failed Result instead of being thrown.
 */
package com.tortario.domain.account.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import repository.MeRepository

class GetMyCoinUseCase constructor(private val repository: MeRepository) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        runCatching {
            repository.getMyAvailableCoin().await()
        }
    }
}

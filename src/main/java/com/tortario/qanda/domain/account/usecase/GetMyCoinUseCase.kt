/*
 * Fetches the coin count with useCache set to true and returns it wrapped in a Result, so errors
 * don't propagate.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class GetMyCoinUseCase @Inject constructor(
    private val repository: MeRepository
) {
    suspend operator fun invoke() = runCatching {
        repository.getCoin(true)
    }
}

/*
 * Forwards the request body map unchanged to the shop repository's subscription change and wraps
 * the outcome, including any thrown error, in a Result.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.ShopRepository
import java.util.HashMap
import javax.inject.Inject

class ChangeSubscriptionToQandaUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(body: HashMap<String, String>): Result<Unit> = runCatching {
        repository.changeSubscriptionToQanda(body)
    }
}

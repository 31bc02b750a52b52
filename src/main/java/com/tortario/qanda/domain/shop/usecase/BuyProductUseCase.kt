/*
 * Buys numberOfPurchase units of an item through the shop repository, turning any thrown error
 * into a Result failure instead of propagating it.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class BuyProductUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(itemId: Int, numberOfPurchase: Int): Result<Unit> = runCatching {
        repository.buyProduct(itemId, numberOfPurchase)
    }
}

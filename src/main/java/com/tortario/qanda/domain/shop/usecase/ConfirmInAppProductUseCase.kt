package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

/**
 * Takes its ShopRepository by constructor injection; the class body declares no members.
 */
class ConfirmInAppProductUseCase @Inject constructor(
    private val shopRepository: ShopRepository
) {
    // In-app products are consumables: the server records the purchase as consumed.
    suspend fun execute(payload: Payload): Boolean = shopRepository.consumePurchase(payload)
}

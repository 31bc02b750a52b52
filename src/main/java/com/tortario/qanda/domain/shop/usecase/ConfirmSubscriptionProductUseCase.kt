package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.repository.ShopRepository

/**
 * Receives ShopRepository through the constructor and keeps it as a private property.
 */
class ConfirmSubscriptionProductUseCase(
    private val shopRepository: ShopRepository
) {
    suspend fun execute(payload: Payload): Boolean = shopRepository.verifyPurchase(payload)
}

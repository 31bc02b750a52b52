/*
 * Confirms a subscription purchase by verifying its payload with the shop repository; errors reach
 * the caller as thrown, not wrapped in a Result.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class ConfirmSubscriptionProductUseCase @Inject constructor(
    private val shopRepository: ShopRepository
) {
    suspend fun execute(payload: Payload): Boolean = shopRepository.verifyPurchase(payload)
}

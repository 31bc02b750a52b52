/*
 * Calls the shop repository's useGifticon with the given id, returning any thrown exception as a
 * failed Result.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class UseCouponUseCase @Inject constructor(
    private val shopRepository: ShopRepository
) {
    suspend operator fun invoke(gifticonId: Int): Result<Unit> {
        return runCatching { shopRepository.useGifticon(gifticonId) }
    }
}

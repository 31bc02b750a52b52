/*
 * Loads the user's owned gifticons from the shop repository, returning any thrown exception as a
 * failed Result instead of throwing.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class GetPremiumGifticonsUseCase @Inject constructor(
    private val shopRepository: ShopRepository
) {
    suspend operator fun invoke(): Result<List<Gifticon>> = runCatching {
        shopRepository.getOwnedGifticons()
    }
}

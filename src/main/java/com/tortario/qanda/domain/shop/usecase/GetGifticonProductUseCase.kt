/*
 * Fetches one gifticon product by id from ShopRepository and turns any thrown exception into a
 * failed Result instead of letting it propagate.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class GetGifticonProductUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(productId: Int): Result<Gifticon> {
        return kotlin.runCatching { repository.getGifticon(productId) }
    }
}

package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.repository.ShopRepository

class GetBasicGifticonsUseCase(
    private val repository: ShopRepository
) {
    /**
     * An empty list counts as success; only thrown errors produce Result.failure.
     */
    suspend operator fun invoke(): Result<List<Gifticon>> = runCatching {
        repository.getBasicGifticons()
    }
}

/*
 * Loads the basic gifticon list from the shop repository, returning it or any thrown error as a
 * Result instead of throwing.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class GetBasicGifticonsUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(): Result<List<Gifticon>> = runCatching {
        repository.getBasicGifticons()
    }
}

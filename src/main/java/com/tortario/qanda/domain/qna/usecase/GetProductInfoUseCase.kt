/*
 * Fetches coin products from the shop repository, returning them or any thrown exception as a
 * Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.shop.model.CoinProduct
import com.tortario.qanda.domain.shop.repository.ShopRepository

class GetProductInfoUseCase(
    private val shopRepository: ShopRepository
) {
    suspend operator fun invoke(useDefault: Boolean): Result<List<CoinProduct>> {
        return runCatching {
            // True selects the default product list; false selects the regular one.
            if (useDefault) {
                shopRepository.getDefaultProducts()
            } else {
                shopRepository.getProducts()
            }
        }
    }
}

/*
 * Loads the coupon list from ShopRepository as a Result, so an exception thrown while fetching
 * becomes a failure instead of escaping.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.Coupon
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class GetOwnCouponsUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(): Result<List<Coupon>> {
        return kotlin.runCatching {
            repository.getCoupons()
        }
    }
}

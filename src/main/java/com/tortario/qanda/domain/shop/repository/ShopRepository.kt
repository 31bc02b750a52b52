/*
 * Contract for the coin shop: suspending calls confirm store purchases, switch subscriptions, list
 * and use gifticons and coupons, look up store product codes and buy items, while hasSubscription
 * answers without suspending.
 */
package com.tortario.qanda.domain.shop.repository

import com.tortario.qanda.domain.shop.model.CoinProduct
import com.tortario.qanda.domain.shop.model.Coupon
import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.model.GoogleProductCode
import com.tortario.qanda.domain.shop.model.Payload
import java.util.HashMap

interface ShopRepository {
    /**
     * ConfirmSubscriptionProductUseCase checks subscription payloads here;
     * ConfirmInAppProductUseCase sends in-app payloads to consumePurchase instead.
     */
    suspend fun verifyPurchase(payload: Payload): Boolean
    suspend fun consumePurchase(payload: Payload): Boolean
    suspend fun checkSubscription(): Boolean
    suspend fun changeSubscriptionToQanda(params: HashMap<String, String>)
    suspend fun changeSubscriptionToImport(productCode: String)
    suspend fun getGifticon(marketingMessageId: Int): Gifticon
    suspend fun getOwnedGifticons(): List<Gifticon>
    suspend fun getBasicGifticons(): List<Gifticon>
    suspend fun getCoupons(): List<Coupon>
    suspend fun useGifticon(gifticonId: Int)
    /**
     * The result is nullable, so a caller must handle three outcomes rather than a plain yes or
     * no.
     */
    fun hasSubscription(): Boolean?
    suspend fun fetchGoogleProduct(googlePlayProductId: String?): GoogleProductCode
    suspend fun buyProduct(itemId: Int, numberOfPurchases: Int)
    /**
     * The coin products on sale: the in-app ones, or the subscription ones by default.
     */
    suspend fun getProducts(): List<CoinProduct>
    suspend fun getDefaultProducts(): List<CoinProduct>
}

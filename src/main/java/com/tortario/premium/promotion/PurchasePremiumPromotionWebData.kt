/*
 * Holds the purchase request decoded from the page's JSON parameters: promotion, product, default
 * product pairs, and optional prices.
 */
package com.tortario.premium.promotion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchasePremiumPromotionWebData(
    val promotionKey: String,
    val promotionId: Long,
    val productCode: String,
    val sku: String,
    val defaults: List<Default>,
    val prices: Prices?,
    val checkPurchaseHistory: Boolean,
) {
    @Serializable
    data class Default(
        val productCode: String,
        val sku: String,
    )

    @Serializable
    data class Prices(
        @SerialName("KRW")
        val krw: String,
    )
}

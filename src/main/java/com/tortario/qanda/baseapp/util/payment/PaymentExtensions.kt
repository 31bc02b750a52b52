/*
 * Reads the price from the first pricing phase of the first subscription offer, maps product
 * details plus a purchase into PurchaseInfo, and checks signatures through PaymentSecurity.
 */
package com.tortario.qanda.baseapp.util.payment

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import java.io.IOException
import logging.Logger

/**
 * Yields an empty string when any link of the offer and phase chain is null or empty.
 */
fun ProductDetails.getFormattedPrice() =
    subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""

/**
 * Returns -1 when no price exists; micros are millionths, so 4990000 means 4.99.
 */
fun ProductDetails.getPriceAmountMicros() =
    subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: -1L

/**
 * The price goes in as text, so a missing phase is stored as "-1".
 */
fun toPurchaseInfo(
    productDetails: ProductDetails,
    purchase: Purchase,
    productCode: String,
    principal: Long?
) = PurchaseInfo(
    productDetails.getPriceAmountMicros().toString(),
    productDetails.getFormattedPrice(),
    purchase.orderId ?: "",
    productCode,
    purchase.products.firstOrNull() ?: "",
    purchase.purchaseToken,
    null,
    principal,
    null,
)

fun verifyPurchase(signedData: String, signature: String): Boolean {
    return try {
        PaymentSecurity.verifySignature(signedData, signature)
    } catch (e: IOException) {
        Logger.e("Got an exception trying to validate a purchase: $e")
        false
    }
}

package com.tortario.qanda.baseapp.util.payment

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.r_2
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import java.io.IOException
import logging.Logger

fun r_2.getFormattedPrice() =
    g?.firstOrNull()?.b?.a?.firstOrNull()?.c ?: ""

/**
 * Returns -1 when the value cannot be reached, and toPurchaseInfo passes that on as the string
 * "-1".
 */
fun r_2.getPriceAmountMicros() =
    g?.firstOrNull()?.b?.a?.firstOrNull()?.b ?: -1L

fun toPurchaseInfo(
    productDetails: r_2,
    purchase: Purchase,
    productCode: String,
    principal: Long?
) = PurchaseInfo(
    productDetails.getPriceAmountMicros().toString(),
    productDetails.getFormattedPrice(),
    purchase.orderId,
    productCode,
    purchase.products.firstOrNull() ?: "",
    purchase.purchaseToken,
    null,
    principal,
    null,
)

/**
 * A malformed key arrives as IOException and becomes false here. RuntimeException is not caught.
 */
fun verifyPurchase(signedData: String, signature: String): Boolean {
    return try {
        PaymentSecurity.verifySignature(signedData, signature)
    } catch (e: IOException) {
        Logger.e("Got an exception trying to validate a purchase: $e")
        false
    }
}

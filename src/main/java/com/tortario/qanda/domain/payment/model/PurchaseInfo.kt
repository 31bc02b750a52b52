/*
 * Holds one purchase's details; only payload can be reassigned, and the user and product ids may
 * be null.
 */
package com.tortario.qanda.domain.payment.model

data class PurchaseInfo(
    val priceMicros: String,
    val currency: String,
    val orderId: String,
    val qandaProductCode: String,
    val productSku: String,
    val purchaseToken: String,
    var payload: String?,
    val consumerUserId: Long?,
    val productId: String?,
)

/*
 * Serializable purchase record keeping price micros as a string; payload is mutable, and payload,
 * consumerUserId and productId default to null.
 */
package com.tortario.qanda.data.payment.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentEntity(
    val priceMicros: String,
    val currency: String,
    val orderId: String,
    val qandaProductCode: String,
    val productSku: String,
    val purchaseToken: String,
    var payload: String? = null,
    val consumerUserId: Long? = null,
    val productId: String? = null
)

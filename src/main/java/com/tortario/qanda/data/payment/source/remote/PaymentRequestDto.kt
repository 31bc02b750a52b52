/*
 * Serializable purchase verification request body, with snake_case JSON names set through
 * SerialName. The optional extra object nests a payload string.
 */
package com.tortario.qanda.data.payment.source.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentRequestDto(
    @SerialName("price_micros") val priceMicros: String,
    @SerialName("currency") val currency: String,
    @SerialName("order_id") val orderId: String,
    @SerialName("qanda_product_code") val qandaProductCode: String,
    @SerialName("product_sku") val productSku: String,
    @SerialName("purchase_token") val purchaseToken: String,
    @SerialName("consumer_user_id") val consumerUserId: Long? = null,
    @SerialName("extra") val extra: SchoolExamPaymentExtraDto?
) {
    @Serializable
    data class SchoolExamPaymentExtraDto(
        @SerialName("payload") val payload: String? = null
    )
}

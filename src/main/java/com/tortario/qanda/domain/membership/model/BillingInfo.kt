/*
 * A billing record decoded with kotlinx.serialization, with each property bound to a snake_case
 * JSON key; all eleven properties are nullable, so JSON null values decode without error.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * The java.io.Serializable import is aliased so it does not clash with this kotlinx annotation,
 * which lets the class also support Java serialization.
 */
@Serializable
data class BillingInfo(
    @SerialName("consumer_user_id")
    val consumerUserId: Int?,
    @SerialName("currency")
    val currency: String?,
    @SerialName("id")
    val id: Int?,
    @SerialName("next_billing_at")
    val nextBillingAt: String?,
    @SerialName("payer_user_id")
    val payerUserId: Int?,
    @SerialName("payment_method")
    val paymentMethod: String?,
    @SerialName("payment_method_detail")
    val paymentMethodDetail: String?,
    @SerialName("platform")
    val platform: String?,
    @SerialName("platform_sku")
    val platformSku: String?,
    @SerialName("price")
    val price: Double?,
    @SerialName("product_code")
    val productCode: String?
) : JavaSerializable

/*
 * Describes an issued coupon that wraps a GifticonProduct, decoded from JSON whose snake_case keys
 * map through SerialName.
 */
package com.tortario.qanda.domain.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * couponImg and couponUrl accept JSON null, while expiredAt stays an unparsed string.
 */
@Serializable
data class Coupon(
    val id: Int,
    val product: GifticonProduct,
    @SerialName("coupon_img") val couponImg: String?,
    @SerialName("coupon_url") val couponUrl: String?,
    val status: Int,
    @SerialName("expired_at")val expiredAt: String,
    val dday: Int
)

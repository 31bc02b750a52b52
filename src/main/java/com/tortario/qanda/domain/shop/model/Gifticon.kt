/*
 * Describes a gifticon item decoded by kotlinx.serialization from JSON.
 */
package com.tortario.qanda.domain.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because id and remaining default to 0, JSON without those keys still decodes.
 */
@Serializable
data class Gifticon(
    val id: Int = 0,
    val name: String,
    @SerialName("brand_name") val brand_name: String,
    val price: Int,
    @SerialName("product_img") val product_img: String,
    val remaining: Int = 0
)

/*
 * Describes a purchasable coin package as decoded by kotlinx.serialization from JSON.
 */
package com.tortario.qanda.domain.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present to decode; all are var and can be
 * changed in place.
 */
@Serializable
data class CoinProduct(
    var id: Int,
    @SerialName("price_unit") var priceUnit: String,
    var coin: Int,
    var title: String,
    var price: Float,
    @SerialName("product_code") var productCode: String,
    var name: String,
    @SerialName("term_unit") var termUnit: String
)

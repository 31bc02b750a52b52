/*
 * Carries a purchase's product code, token, order id and integer type as mutable serializable
 * fields, each serialized under its own snake_case name.
 */
package com.tortario.qanda.domain.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    @SerialName("product_code")
    var product_code : String,
    @SerialName("purchase_token")
    var purchase_token : String,
    @SerialName("order_id")
    var order_id : String,
    @SerialName("payload_type")
    var payload_type : Int
)

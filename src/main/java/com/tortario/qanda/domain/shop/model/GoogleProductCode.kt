/*
 * Wraps a single product code string, serialized under the JSON key product_code.
 */
package com.tortario.qanda.domain.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GoogleProductCode(
    @SerialName("product_code")
    val productCode : String
)

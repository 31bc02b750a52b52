/*
 * Request body for the Iamport change call, serialized under the key product_code.
 */
package com.tortario.qanda.data.shop.source.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IamportChageRequestBody(
    @SerialName("product_code") val productCode: String
)

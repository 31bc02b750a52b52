/*
 * Pairs a month count with premium product codes under the serialized keys months and
 * membership_product_codes. It also implements java.io.Serializable, so it can go through Java
 * object serialization as well as kotlinx.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumProductCodesWithMonth(
    @SerialName("months")
    val months: Int,
    @SerialName("membership_product_codes")
    val productCodes: PremiumProductCodes
) : java.io.Serializable

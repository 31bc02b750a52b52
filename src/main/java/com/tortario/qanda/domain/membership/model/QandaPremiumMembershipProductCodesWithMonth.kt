/*
 * Groups one set of membership product codes under a month count decoded from JSON.
 */
package com.tortario.qanda.domain.membership.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * The Kotlin name productCodes maps to the "membership_product_codes" key.
 */
@KSerializable
data class QandaPremiumMembershipProductCodesWithMonth(
    @SerialName("months")
    val months: Int,
    @SerialName("membership_product_codes")
    val productCodes: QandaPremiumMembershipProductCodes,
) : Serializable

/*
 * Attaches a month count to a set of membership product codes, forming one entry of the duration
 * list.
 */
package com.tortario.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandaPremiumMembershipProductCodesWithMonth(
    @SerializedName("months")
    val months: Int,
    @SerializedName("membership_product_codes")
    val productCodes: QandaPremiumMembershipProductCodes,
) : Serializable

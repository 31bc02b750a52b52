/*
 * Groups one set of product codes under a month count, mapped by Gson from JSON.
 */
package com.tortario.domain.membership.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * UserStatus unwraps productCodes from each entry and drops the month count.
 */
data class QandaPremiumMembershipProductCodesWithMonth(
    @SerializedName("months") val months: Int,
    @SerializedName("membership_product_codes") val productCodes: QandaPremiumMembershipProductCodes
) : Serializable

/*
 * Binds one store SKU string to its prices and optional meta, which Gson reads from snake_case
 * keys.
 */
package com.tortario.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandaPremiumMembershipProductCodeSku(
    @SerializedName("sku")
    val sku: String,
    @SerializedName("prices")
    val prices: QandaPremiumMembershipProductPrices,
    @SerializedName("meta")
    val meta: QandaPremiumMembershipMeta?,
) : Serializable

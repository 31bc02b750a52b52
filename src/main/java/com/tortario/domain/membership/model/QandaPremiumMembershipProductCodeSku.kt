/*
 * Pairs one store SKU with its prices and optional metadata, mapped by Gson from JSON.
 */
package com.tortario.domain.membership.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * meta may be null; UserStatus reads meta?.freeTrial through it.
 */
data class QandaPremiumMembershipProductCodeSku(
    @SerializedName("sku") val sku: String,
    @SerializedName("prices") val prices: QandaPremiumMembershipProductPrices,
    @SerializedName("meta") val meta: QandaPremiumMembershipMeta?
) : Serializable

/*
 * Pairs a store SKU with its prices and optional metadata, decoded from JSON.
 */
package com.tortario.qanda.domain.membership.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * meta defaults to null, so payloads without a "meta" key still decode, while sku and prices are
 * required.
 */
@KSerializable
data class QandaPremiumMembershipProductCodeSku(
    @SerialName("sku")
    val sku: String,
    @SerialName("prices")
    val prices: QandaPremiumMembershipProductPrices,
    @SerialName("meta")
    val meta: QandaPremiumMembershipMeta? = null
) : Serializable

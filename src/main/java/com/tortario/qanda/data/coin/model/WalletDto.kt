/*
 * Serializable wallet balance payload with total, free, paid and thirty-day expiring coin counts.
 */
package com.tortario.qanda.data.coin.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletDto(
    val totalCoin: Int,
    val freeCoin: Int,
    val paidCoin: Int,
    val expiringThirtyDaysCoin: Int,
)

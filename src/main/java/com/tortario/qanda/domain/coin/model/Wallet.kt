package com.tortario.qanda.domain.coin.model

/**
 * The user's coin wallet in the current locale: the total and its parts (free, paid, and what
 * expires within thirty days).
 */
data class Wallet(
    val totalCoin: Int,
    val freeCoin: Int,
    val paidCoin: Int,
    val expiringThirtyDaysCoin: Int,
) {
    /**
     * The balance the user can spend, which is the total.
     */
    val coin: Int
        get() = totalCoin
}

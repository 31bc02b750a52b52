/*
 * Serializable record of one wallet action, with kotlinx-datetime Instant fields for its time and
 * for its coin expiry.
 */
package com.tortario.qanda.data.coin.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class WalletActionDto(
    val actionType: String,
    val actionTypeTitle: String,
    val actTime: Instant,
    val changeCoin: Int,
    val coinType: String,
    val coinExpireTime: Instant
)

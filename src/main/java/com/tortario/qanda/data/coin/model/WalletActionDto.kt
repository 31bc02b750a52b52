package com.tortario.qanda.data.coin.model

import bu.d_2
import du.Serializable

/**
 * No field has a default, so each must be present when decoding.
 */
@Serializable
data class WalletActionDto(
    val actionType: String,
    val actionTypeTitle: String,
    val actTime: d_2,
    val changeCoin: Int,
    val coinType: String,
    val coinExpireTime: d_2
)

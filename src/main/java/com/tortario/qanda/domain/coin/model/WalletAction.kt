package com.tortario.qanda.domain.coin.model

import bu.d_2

/**
 * As a data class, equality compares all six fields, including both d_2 timestamps.
 */
data class WalletAction(
    val actionType: String, //action 타입
    val actionTypeTitle: String,
    val actTime: d_2,
    val changeCoin: Int,
    val coinType: String,
    val coinExpireTime: d_2
)

package com.tortario.qanda.domain.coin.model

import kotlinx.datetime.Instant

/**
 * As a data class, equality compares all six fields, including both Instant timestamps.
 */
data class WalletAction(
    val actionType: String, //action 타입
    val actionTypeTitle: String,
    val actTime: Instant,
    val changeCoin: Int,
    val coinType: String,
    val coinExpireTime: Instant
)

/*
 * Serializable coin amounts decoded from a JSON remote config string.
 */
package com.tortario.qanda.shop.coinMission.model

import kotlinx.serialization.Serializable

@Serializable
data class InviteCodeCoinInfo(
    val to: Double,
    val from: Double
)

/*
 * Serializable pair of an Int and a Long; the Long uses JSON key "start_at".
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscountEventPushDto(
    val first: Int,
    @SerialName("start_at") val startAt: Long
)

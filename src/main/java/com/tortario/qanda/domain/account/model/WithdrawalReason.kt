/*
 * Pairs a withdrawal reason's id with its text, serialized under the key withdrawal_reason.
 */
package com.tortario.qanda.domain.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalReason(
    val id: Long,
    @SerialName("withdrawal_reason")
    val withdrawalReason: String,
)

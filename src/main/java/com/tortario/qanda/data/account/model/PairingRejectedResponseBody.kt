/*
 * Serializable payload for a rejected pairing; rejectReason is its only non-null field, and
 * expireAt is held as a kotlinx-datetime Instant.
 */
package com.tortario.qanda.data.account.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PairingRejectedResponseBody(
    val requestId: Int?,
    val status: String?,
    val expireAt: Instant?,
    val studentName: String?,
    val rejectReason: String
)

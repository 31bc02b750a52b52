package com.tortario.qanda.data.account.model

import bu.d_2
import kotlinx.serialization.Serializable

/**
 * rejectReason must be a non-null string; every other field may be null.
 */
@Serializable
data class PairingRejectedResponseBody(
    val requestId: Int?,
    val status: String?,
    val expireAt: d_2?,
    val studentName: String?,
    val rejectReason: String
)

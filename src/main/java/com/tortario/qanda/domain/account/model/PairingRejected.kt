/*
 * A rejected pairing request, with its status, expiry, required reason and student name.
 */
package com.tortario.qanda.domain.account.model

import kotlinx.datetime.Instant

data class PairingRejected(
    val requestId: Int?,
    val status: String?,
    val expireAt: Instant?,
    val rejectReason: String,
    val studentName: String?
)

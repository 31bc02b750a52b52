/*
 * Serializable payload for an accepted pairing: a required request id, an optional pairing id, and
 * nullable student and parent accounts.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingAcceptedResponseBody(
    val pairingId: Int?,
    val requestId: Int,
    val student: PairingAccountResponseBody?,
    val parent: PairingAccountResponseBody?
)

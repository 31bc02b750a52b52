/*
 * An accepted pairing: its request id, an optional pairing id and both accounts.
 */
package com.tortario.qanda.domain.account.model

data class PairingAccepted(
    val pairingId: Int?,
    val requestId: Int,
    val student: PairingAccount?,
    val parent: PairingAccount?
)

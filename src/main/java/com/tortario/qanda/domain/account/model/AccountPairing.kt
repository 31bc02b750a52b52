package com.tortario.qanda.domain.account.model

/**
 * A pairing answer: code is set only when the server refused the request; accepted and rejected
 * stay null when the server sent no list.
 */
data class AccountPairing(
    val code: Int?,
    val accepted: List<PairingAccepted>?,
    val rejected: List<PairingRejected>?
)

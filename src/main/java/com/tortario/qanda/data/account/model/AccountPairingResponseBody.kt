/*
 * Pairing response in which the accepted and rejected lists may each be absent, and a missing list
 * stays null.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountPairingResponseBody(
    @SerialName("accepted")
    val accepted: List<PairingAcceptedResponseBody>?,
    @SerialName("rejected")
    val rejected: List<PairingRejectedResponseBody>?,
)

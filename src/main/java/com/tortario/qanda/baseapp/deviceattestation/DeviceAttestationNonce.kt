/*
 * Serializable nonce pairing a uuid with an Instant that defaults to the current system time when
 * not given.
 */
package com.tortario.qanda.baseapp.deviceattestation

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class DeviceAttestationNonce(
    val uuid: String,
    val timestamp: Instant = Clock.System.now()
)

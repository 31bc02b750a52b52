/*
 * Serializable attestation result; errorCode maps to the JSON key error_code, and payload and
 * errorCode default to null.
 */
package com.tortario.qanda.baseapp.deviceattestation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceAttestation(
    val success: Boolean,
    val payload: String? = null,
    @SerialName("error_code") val errorCode: Int? = null
)

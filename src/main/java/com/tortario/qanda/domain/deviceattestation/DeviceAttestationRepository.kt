/*
 * Defines one suspending source of an attestation payload, which may be null.
 */
package com.tortario.qanda.domain.deviceattestation

interface DeviceAttestationRepository {
    suspend fun fetchPayload(): String?
}

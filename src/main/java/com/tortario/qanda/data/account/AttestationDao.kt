package com.tortario.qanda.data.account

/**
 * Reads and writes the one cached attestation row.
 */
interface AttestationDao {

    // Replaces any row already stored under the same id
    suspend fun insert(attestationEntity: AttestationEntity)

    // Only a single row (id 1) is ever kept
    suspend fun getAttestation(): AttestationEntity?
}

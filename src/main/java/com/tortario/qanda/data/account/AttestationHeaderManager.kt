/*
 * Keeps a device attestation token cached in the attestation table and hands it out as a header
 * value. preloadAttestationHeader runs on the IO dispatcher and first checks the stored row's age.
 * Only when the row is missing or stale does it ask the use case's repository for a fresh payload,
 * which it saves under id 1 with the current time. getAttestationHeader only reads that row, so it
 * returns null until a preload has stored a token.
 */
package com.tortario.qanda.data.account

import com.tortario.qanda.domain.deviceattestation.GetDeviceAttestationPayloadUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttestationHeaderManager @Inject constructor(
    private val getDeviceAttestationPayloadUseCase: GetDeviceAttestationPayloadUseCase,
    private val attestationDao: AttestationDao
) {

    // A missing token, or one stored more than seven days ago, is fetched again
    private suspend fun shouldPreloadAgain(): Boolean {
        val attestation = attestationDao.getAttestation() ?: return true
        // 7*24*60*60*1000 is 604,800,000 ms, which fits in an Int; a row saved exactly 604,800,000
        // ms ago still counts as fresh, and one saved a millisecond earlier does not.
        return (System.currentTimeMillis() - attestation.timestamp) > (7 * 24 * 60 * 60 * 1000)
    }

    suspend fun getAttestationHeader(): String? {
        return attestationDao.getAttestation()?.token
    }

    suspend fun preloadAttestationHeader() {
        withContext(Dispatchers.IO) {
            if (!shouldPreloadAgain()) {
                return@withContext
            }
            // The payload is only requested while the remote flag is enabled
            val token = if (!getDeviceAttestationPayloadUseCase.remoteConfigs.getBoolean("deviceAttestationLoggingEnabled")) {
                null
            } else {
                getDeviceAttestationPayloadUseCase.deviceAttestationRepository.fetchPayload()
            }
            // When the flag is off or no payload comes back, nothing is written, so any older
            // token stays readable and the next preload checks again.
            token?.let {
                // Id 1 is the only row the DAO query reads, and REPLACE overwrites it on each
                // refresh.
                val attestationEntity = AttestationEntity(
                    id = 1,
                    token = token,
                    timestamp = System.currentTimeMillis()
                )
                attestationDao.insert(attestationEntity)
            }
        }
    }

    companion object
}

/*
 * Returns a device attestation payload only when a remote config flag allows it; otherwise it
 * returns null without calling the attestation repository.
 */
package com.tortario.qanda.domain.deviceattestation

import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject

class GetDeviceAttestationPayloadUseCase @Inject constructor(
    val deviceAttestationRepository: DeviceAttestationRepository,
    val remoteConfigs: RemoteConfigsRepository,
) {
    suspend fun getPayload(): String? {
        val enabled = remoteConfigs.getBoolean(
            "deviceAttestationLoggingEnabled"
        )
        // When the flag is off the repository is not called, so null from this branch means
        // disabled, not an empty fetch.
        if (!enabled) {
            return null
        }

        return deviceAttestationRepository.fetchPayload()
    }
}

/*
 * Gets the advertising ID from the device repository and keeps it in this instance for later
 * calls.
 */
package com.tortario.qanda.domain.app.usecase

import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import javax.inject.Inject

class GetAdvertisingIdUseCase @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository
) {
    /**
     * Null until the first call; an empty result is stored but not reused, so the next call asks
     * the repository again.
     */
    private var advertisingId: String? = null

    suspend operator fun invoke(): String {
        return if (!advertisingId.isNullOrEmpty()) {
            advertisingId!!
        } else {
            deviceInfoRepository.getAdId().orEmpty()
                .also {
                    advertisingId = it
                }
        }
    }
}

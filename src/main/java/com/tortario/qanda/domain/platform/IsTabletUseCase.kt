package com.tortario.qanda.domain.platform

import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import javax.inject.Inject

/**
 * Gives its callers the device's platform facts (isTablet) through platformRepository.
 */
class IsTabletUseCase @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository
) {
    val platformRepository: DeviceInfoRepository get() = deviceInfoRepository
}

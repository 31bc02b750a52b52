package com.tortario.qanda.domain.platform

import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import javax.inject.Inject

/**
 * Only holds the injected DeviceInfoRepository and declares no members of its own.
 */
class IsTabletUseCase @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository
)

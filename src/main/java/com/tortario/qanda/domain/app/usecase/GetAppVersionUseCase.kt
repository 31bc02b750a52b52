package com.tortario.qanda.domain.app.usecase

import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.common.usecase.UseCase

import kotlin.Unit

/**
 * Takes no input (Unit) and yields a nullable String.
 */
class GetAppVersionUseCase(
    private val deviceInfoRepository: DeviceInfoRepository
) : UseCase<Unit, String?> {

}

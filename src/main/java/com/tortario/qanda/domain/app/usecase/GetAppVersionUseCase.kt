package com.tortario.qanda.domain.app.usecase

import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.common.usecase.UseCase

import javax.inject.Inject
import kotlin.Unit

/**
 * Takes no input (Unit) and yields a nullable String: the app's version code.
 */
class GetAppVersionUseCase @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository
) : UseCase<Unit, String?> {
    operator fun invoke(input: Unit): String? = deviceInfoRepository.getAppVersionCode()
}

/*
 * Gathers app, device, language and token values from the device repository and assembles them
 * into one DeviceInfo. Each call queries the repository afresh and caches nothing, so the result
 * reflects the current values.
 */
package com.tortario.qanda.domain.app.usecase

import com.tortario.qanda.domain.app.model.DeviceInfo
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.common.usecase.UseCase
import javax.inject.Inject

import kotlin.Unit

class GetDeviceInfoUseCase @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository
) : UseCase<Unit, DeviceInfo> {

    /**
     * Reads each field in turn, except the content type, which is fixed rather than taken from the
     * repository.
     */
    operator fun invoke(input: Unit): DeviceInfo {
        val appVersion = deviceInfoRepository.getAppVersionCode()
        val appId = deviceInfoRepository.getAppId()
        deviceInfoRepository.getContentType()
        // The content type sent is always HTML in UTF-8
        val contentType = "text/html; charset=utf-8"
        val deviceId = deviceInfoRepository.getDeviceId()
        val deviceName = deviceInfoRepository.getModel()
        val deviceOs = deviceInfoRepository.getReleaseVersion()
        val language = deviceInfoRepository.getStoredLanguage()
        val locale = deviceInfoRepository.getLocale()
        val token = deviceInfoRepository.getToken()

        // The arguments must follow DeviceInfo's constructor order: version, app ID, content type,
        // device ID, name, OS, language, locale and token. They are all Strings, so a swap would
        // still compile.
        return DeviceInfo(
            appVersion, appId, contentType, deviceId, deviceName, deviceOs, language, locale, token
        )
    }
}

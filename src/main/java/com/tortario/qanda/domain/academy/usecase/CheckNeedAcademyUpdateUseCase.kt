/*
 * Decides whether the app must update before using the academy feature. It reads the
 * "academyConfig" remote string, decodes it as JSON while ignoring unknown keys, and compares the
 * minimum version against this app's versionCode. Any decoding or conversion failure comes back as
 * a failed Result.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyConfig
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class CheckNeedAcademyUpdateUseCase @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val appInfo: AppInfo,
) {

    operator fun invoke(): Result<Boolean> = kotlin.runCatching {
        val academyConfig = Json {
            ignoreUnknownKeys = true
        }.decodeFromString<AcademyConfig>(
            remoteConfigsRepository.getString("academyConfig")
        )

        // The check is strict. For example, versionCode 120 against a minimum of 125 gives true,
        // while 125 against 125 gives false.
        appInfo.versionCode < academyConfig.androidMinimumVersion.toInt()
    }
}

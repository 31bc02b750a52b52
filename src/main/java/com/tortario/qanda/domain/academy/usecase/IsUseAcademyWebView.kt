/*
 * Reads the useAcademyWebView flag from the JSON string under the remote config key
 * "academyConfig", falling back to false when it can't be read.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyConfig
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class IsUseAcademyWebView @Inject constructor(
    private val remoteConfigRepository: RemoteConfigsRepository
) {
    operator fun invoke(): Boolean {
        return runCatching {
            val json = remoteConfigRepository.getString("academyConfig")
            Json {
                // Unknown keys are ignored so extra config fields don't break decoding; any fetch
                // or parse exception becomes false through getOrDefault.
                ignoreUnknownKeys = true
            }.decodeFromString<AcademyConfig>(json).useAcademyWebView
        }.getOrDefault(false)
    }
}

/*
 * Reads the remote config string under the key academyConfig, parses it as JSON into an
 * AcademyConfig, and returns its registration deep link inside a Result.
 */
package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.academy.model.AcademyConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class GetAcademyRegistrationDeepLinkUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigsRepository
) {

    operator fun invoke(): Result<String> = kotlin.runCatching {

        val value =
            remoteConfigRepository.getString(REMOTE_KEY)
        // Unknown JSON fields are skipped, but malformed JSON or a missing required field throws,
        // which runCatching turns into a failed Result.
        Json { ignoreUnknownKeys = true }.decodeFromString<AcademyConfig>(value).registerDeeplink
    }

    companion object {
        private const val REMOTE_KEY = "academyConfig"
    }
}

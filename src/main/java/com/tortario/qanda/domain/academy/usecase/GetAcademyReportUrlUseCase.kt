/*
 * Builds an academy report URL by reading a JSON string from remote config under a fixed key,
 * decoding it into AcademyConfig and filling the academy and class ids into the template's
 * placeholder tokens. Any failure, whether fetching, decoding or a blank result, comes back as a
 * failed Result instead of being thrown.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyConfig
import com.tortario.qanda.domain.academy.model.AcademyReportUrlInvalidException
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class GetAcademyReportUrlUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigsRepository
) {
    fun getReportUrl(academyId: Int, classId: Int): kotlin.Result<String> {
        return runCatching {
            val academyConfigJson = remoteConfigRepository
                .getString(REMOTE_CONFIG_KEY_ACADEMY_CONFIG)
            // ignoreUnknownKeys lets the config JSON carry fields that AcademyConfig does not
            // declare without failing the decode.
            val academyConfig = Json { ignoreUnknownKeys = true }
                .decodeFromString<AcademyConfig>(academyConfigJson)

            // Each replace swaps every occurrence of its token; for example,
            // "r/{academy_id}/c/{class_id}" with ids 7 and 3 gives "r/7/c/3", while a blank
            // template stays blank and throws.
            academyConfig.academyReportUrl
                .replace(ACADEMY_REPORT_ACADEMY_ID_TOKEN, academyId.toString())
                .replace(ACADEMY_REPORT_CLASS_ID_TOKEN, classId.toString())
                .takeIf { !it.isNullOrBlank() }
                ?: throw AcademyReportUrlInvalidException()
        }
    }

    companion object {
        private const val REMOTE_CONFIG_KEY_ACADEMY_CONFIG = "academyConfig"
        private const val ACADEMY_REPORT_ACADEMY_ID_TOKEN = "{academy_id}"
        private const val ACADEMY_REPORT_CLASS_ID_TOKEN = "{class_id}"
    }
}

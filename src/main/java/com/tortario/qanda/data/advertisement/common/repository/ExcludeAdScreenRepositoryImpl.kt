/*
 * Reads the "excludeAdScreen" remote config string and parses it as JSON into excluded screen
 * names. It then answers whether one screen is listed, or which known screens are listed. Each
 * call fetches and parses the config again, and any parse failure falls back to false or an empty
 * list.
 */
package com.tortario.qanda.data.advertisement.common.repository

import com.tortario.qanda.data.advertisement.common.model.ExcludeAdScreenDto
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.ExcludeAdScreenRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject
import kotlinx.serialization.json.Json

class ExcludeAdScreenRepositoryImpl @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val json: Json,
) : ExcludeAdScreenRepository {

    override fun isExcluded(screenName: ScreenName): Boolean {
        val string = remoteConfigsRepository.getString("excludeAdScreen")
        // A blank or malformed config string makes decoding throw; the failure is caught here and
        // turned into false.
        return kotlin.runCatching {
            json.decodeFromString<ExcludeAdScreenDto>(string)
        }.map { dto ->
            screenName.value in dto.excludeAdScreens
        }.getOrDefault(
            false,
        )
    }

    override fun getExcludedScreens(): List<ScreenName> {
        val string = remoteConfigsRepository.getString("excludeAdScreen")
        kotlin.runCatching {
            val names = json.decodeFromString<ExcludeAdScreenDto>(string).excludeAdScreens
            // Keeps only ScreenName values found in the config, so unknown names are dropped and
            // the order follows ScreenName declaration.
            ScreenName.values().filter { it.value in names }
        }.run {
            return getOrElse { emptyList() }
        }
    }
}

/*
 * Reads the "gnbTabBadge" remote config string as JSON and maps it to domain badges.
 */
package com.tortario.qanda.data.gnbbadge

import com.tortario.qanda.domain.gnbbadge.GnbBadgeConfigsRepository
import com.tortario.qanda.domain.gnbbadge.GnbBadges
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class GnbBadgeConfigsRepositoryImpl @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val json: Json
) : GnbBadgeConfigsRepository {
    override fun getGnbBadges(): GnbBadges? {
        val badgesConfig = remoteConfigsRepository.getString(
            "gnbTabBadge"
        )
        // A malformed or missing config yields null instead of an exception.
        return runCatching {
            json.decodeFromString<GnbBadgeDto>(badgesConfig).toGnbBadges()
        }.getOrNull()
    }
}

/*
 * Reads the community level design JSON from remote config under the "communityLevelDesign" key,
 * decodes it into a DTO and maps it to the domain CommunityLevel. It returns null when decoding or
 * mapping throws, so callers must handle a missing design.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.CommunityLevelDto
import com.tortario.qanda.data.community.model.toCommunityLevel
import com.tortario.qanda.domain.community.model.CommunityLevel
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber
import javax.inject.Inject

class CommunityLevelConfigsRepositoryImpl @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val json: Json
) : CommunityLevelConfigsRepository {
    override fun getCommunityLevel(): CommunityLevel? {
        val jsonString = remoteConfigsRepository.getString("communityLevelDesign")
        kotlin.runCatching {
            json.decodeFromString<CommunityLevelDto>(jsonString).toCommunityLevel()
        }
            .onFailure {
                // The failure is logged at debug level and is not rethrown.
                Timber.d(it)
            }
            .onSuccess {
                // This non-local return leaves the function with the decoded value, so only the
                // failure path reaches the null below.
                return it
            }

        return null
    }
}

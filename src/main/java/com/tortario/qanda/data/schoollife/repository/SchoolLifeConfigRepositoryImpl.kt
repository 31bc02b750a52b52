/*
 * Reads the JSON string stored under the "schoolLifeConfig" remote config key, decodes it with the
 * injected Json into a DTO, converts that DTO to the domain config and returns one part of it. No
 * result is kept between calls, so each method fetches and decodes the string again.
 */
package com.tortario.qanda.data.schoollife.repository

import com.tortario.qanda.data.schoollife.model.SchoolLifeConfigDto
import com.tortario.qanda.data.schoollife.model.toSchoolLifeConfig
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeConfigRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class SchoolLifeConfigRepositoryImpl @Inject constructor(
    private val remoteConfigRepository: RemoteConfigsRepository,
    private val json: Json
) : SchoolLifeConfigRepository {
    override fun getThemes(): List<SchoolLifeConfig.Theme> {
        val raw = remoteConfigRepository.getString("schoolLifeConfig")
        // Only the light theme list of the color set is returned. A string that is not valid JSON
        // for the DTO makes decodeFromString throw, and the exception reaches the caller.
        return json.decodeFromString<SchoolLifeConfigDto>(raw).toSchoolLifeConfig().colorSet.lightTheme
    }

    override fun getSelectableDate(): SchoolLifeConfig.SelectableDate {
        val raw = remoteConfigRepository.getString("schoolLifeConfig")
        return json.decodeFromString<SchoolLifeConfigDto>(raw).toSchoolLifeConfig().selectableDate
    }
}

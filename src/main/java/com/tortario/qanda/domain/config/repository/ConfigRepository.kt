/*
 * Declares how configuration is read and maintained: suspending reads of the full config list and
 * of one value by ConfigType (with a separate cached lookup), a suspending refresh, and
 * non-suspending calls to clear configs and save a server key.
 */
package com.tortario.qanda.domain.config.repository

import com.tortario.qanda.domain.config.model.Config
import com.tortario.qanda.domain.config.model.ConfigType

interface ConfigRepository {
    suspend fun getConfigs(): List<Config>

    suspend fun getConfigValue(type: ConfigType): String

    suspend fun getCachedConfigValue(type: ConfigType): String

    suspend fun refreshConfigs()

    fun clearConfigs()

    fun saveServerKey(name: String)
}

/*
 * Non-suspending local store that FetchRemoteConfigsUseCase fills through saveConfigs. Callers
 * then read values from it by key.
 */
package com.tortario.qanda.domain.remoteconfig.repository

import com.tortario.qanda.domain.remoteconfig.model.RemoteConfigs

/**
 * Synchronous access to Remote Configs
 */
interface RemoteConfigsRepository {
    fun isEmpty(): Boolean
    fun saveConfigs(configs: RemoteConfigs)
    fun clear()
    fun getString(key: String): String
    fun getBoolean(key: String): Boolean
    fun getDouble(): Double
}

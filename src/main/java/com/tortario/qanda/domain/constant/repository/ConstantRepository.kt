/*
 * Declares a suspending load of a JSON string by key, plus a switch that turns caching on or off.
 */
package com.tortario.qanda.domain.constant.repository

interface ConstantRepository {
    suspend fun loadJsonString(key: String): String
    fun setUseCache(useCache: Boolean)
}

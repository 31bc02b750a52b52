/*
 * Keeps remote config values as JSON elements in an in-memory map keyed by config key, backed by a
 * JSON string in a private SharedPreferences file. Each typed getter first calls
 * loadRemoteConfigs, which decodes the stored JSON only while the map is empty. The getter then
 * looks up the key and converts the element, falling back to false, 0.0 or an empty string.
 * saveConfigs adds entries to the map and overwrites the stored JSON, and clear empties both.
 */
package com.tortario.qanda.data.remoteconfig.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.tortario.qanda.data.remoteconfig.model.RemoteConfigDto
import com.tortario.qanda.data.remoteconfig.model.RemoteConfigsDto
import com.tortario.qanda.data.remoteconfig.model.toRemoteConfigs
import com.tortario.qanda.domain.remoteconfig.model.RemoteConfigs
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

class RemoteConfigsRepositoryImpl(
    private val context: Context
) : RemoteConfigsRepository {

    private val configCache = mutableMapOf<String, JsonElement>()

    private val preferences: SharedPreferences = context.getSharedPreferences(
        PREF_FILENAME,
        Context.MODE_PRIVATE
    )

    override fun saveConfigs(remoteConfigs: RemoteConfigs) {

        remoteConfigs.configs.forEach {
            // Null values are stored as JsonNull, so the key still counts as present and
            // getJsonElement does not warn for it.
            configCache[it.key] = it.value ?: JsonNull
        }

        Json.encodeToString(
            RemoteConfigsDto(
                remoteConfigs.configs.map {
                    RemoteConfigDto(
                        it.name,
                        it.key,
                        it.value
                    )
                }
            )
        ).let {
            preferences.edit {
                putString(getPrefConfigKey(), it)
            }
        }
    }

    override fun getBoolean(key: String): Boolean {

        loadRemoteConfigs()

        // The value must be a JSON primitive, since jsonPrimitive throws on an object or array. A
        // missing key, a null, or non-boolean text such as "yes" gives false.
        return getJsonElement(key)?.jsonPrimitive?.booleanOrNull ?: false
    }

    override fun getDouble(): Double {

        loadRemoteConfigs()

        // Reads the fixed key averageQnaMinutes. A number or a numeric string such as "12.5" gives
        // 12.5, while a missing key, a null or "abc" gives 0.0.
        return getJsonElement("averageQnaMinutes")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull() ?: 0.0
    }

    override fun getString(key: String): String {

        loadRemoteConfigs()

        // A missing key yields "". A stored JsonNull is not a string, so it falls to the else
        // branch and returns the text null.
        return getJsonElement(key)?.let {
            when {
                // Objects and arrays are returned as their JSON text.
                it is JsonObject -> it.toString()
                it is JsonArray -> it.toString()
                // String primitives return their content without quotes, while numbers and
                // booleans use toString, so 3 becomes "3".
                it.jsonPrimitive.isString -> it.jsonPrimitive.contentOrNull
                else -> it.jsonPrimitive.toString()
            }
        } ?: ""
    }

    override fun isEmpty(): Boolean {
        return configCache.isEmpty()
    }

    private fun loadRemoteConfigs() {
        // Skips loading once anything is cached, so a stored list with no entries is re-read on
        // every getter call.
        if (!isEmpty()) return

        preferences.getString(getPrefConfigKey(), null)?.let { json ->
            runCatching {
                Json.decodeFromString<RemoteConfigsDto>(json)
            }.apply {
                onSuccess {
                    it.toRemoteConfigs().configs.forEach {
                        configCache[it.key] = it.value ?: JsonNull
                    }
                }
                onFailure { Timber.e(it) }
            }
        } ?: also {
            Timber.w(
                "do not exist saved remote configs"
            )
        }
    }

    override fun clear() {
        configCache.clear()
        // apply clears the file asynchronously.
        preferences.edit().clear().apply()
    }

    private fun getJsonElement(field: String): JsonElement? {
        // A missing key only logs a warning; callers get null and use their own default.
        if (!configCache.containsKey(field)) {
            Timber.w("$field does not exist")
        }

        return configCache[field]
    }

    companion object {
        private const val PREF_FILENAME = "preferences.remote_configs"
        private const val KEY_PREF_CONFIGS = "configs"
        private fun getPrefConfigKey() = KEY_PREF_CONFIGS
    }
}

/*
 * Holds one named remote config entry whose value is an optional JSON element.
 */
package com.tortario.qanda.domain.remoteconfig.model

import kotlinx.serialization.json.JsonElement

data class RemoteConfig(
    val name: String,
    val key: String,
    val value: JsonElement?
)

/*
 * Holds one remote config entry whose value is kept as raw, possibly null JSON for callers to
 * interpret.
 */
package com.tortario.qanda.data.remoteconfig.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class RemoteConfigDto(
    val name: String,
    val key: String,
    val value: JsonElement?,
)

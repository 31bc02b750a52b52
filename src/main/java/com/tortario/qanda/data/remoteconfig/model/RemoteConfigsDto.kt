/*
 * Serializable wrapper holding the list of remote config entries.
 */
package com.tortario.qanda.data.remoteconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfigsDto(
    val configs: List<RemoteConfigDto>
)

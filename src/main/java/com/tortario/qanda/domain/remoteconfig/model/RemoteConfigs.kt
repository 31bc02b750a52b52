/*
 * Wraps a list of remote config entries as a single value.
 */
package com.tortario.qanda.domain.remoteconfig.model

data class RemoteConfigs(
    val configs: List<RemoteConfig>
)

/*
 * Converts a RemoteConfigsDto into the domain RemoteConfigs by copying each entry's name, key and
 * value, keeping list order; an empty list gives an empty result.
 */
package com.tortario.qanda.data.remoteconfig.model

import com.tortario.qanda.domain.remoteconfig.model.RemoteConfig
import com.tortario.qanda.domain.remoteconfig.model.RemoteConfigs

fun RemoteConfigsDto.toRemoteConfigs(): RemoteConfigs {
    return RemoteConfigs(
        configs.map {
            RemoteConfig(
                name = it.name,
                key = it.key,
                value = it.value
            )
        }
    )
}

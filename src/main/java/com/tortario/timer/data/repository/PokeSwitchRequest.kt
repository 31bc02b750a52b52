/*
 * Request body whose userId is serialized under the JSON key "user".
 */
package com.tortario.timer.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PokeSwitchRequest(
    @SerialName("user") val userId: Int
)

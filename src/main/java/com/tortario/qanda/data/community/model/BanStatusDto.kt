/*
 * Serializable ban period whose two bounds are kept as raw strings, with no date parsing.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BanStatusDto(
    @SerialName("banned_from")
    val from: String,
    @SerialName("banned_until")
    val until: String,
)

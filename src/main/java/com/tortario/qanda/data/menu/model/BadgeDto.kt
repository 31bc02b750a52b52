/*
 * JSON badge shape: a required type string and a count that may be null.
 */
package com.tortario.qanda.data.menu.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BadgeDto(
    @SerialName("count") val count: Int?,
    @SerialName("type") val type: String
)

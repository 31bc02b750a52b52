/*
 * Serializable integer level paired with an accepted count, carried under the serialized name
 * accepted_count.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LevelTableDto(
    val level: Int,
    @SerialName("accepted_count")
    val acceptedCount: Int,
)

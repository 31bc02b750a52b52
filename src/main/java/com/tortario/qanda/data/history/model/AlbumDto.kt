/*
 * Decodes one album from JSON; missing id, name or history_count keys fall back to 0, null and 0.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlbumDto(
    @SerialName("id") val id: Int = 0,
    @SerialName("name") val name: String? = null,
    @SerialName("history_count") val historyCount: Int = 0,
)

/*
 * Holds one tag album decoded from JSON; historyCount is a var, so it can change after decoding,
 * unlike key and name.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagAlbumDto(
    @SerialName("key") val key: String,
    @SerialName("name") val name: String,
    @SerialName("history_count") var historyCount: Int,
)

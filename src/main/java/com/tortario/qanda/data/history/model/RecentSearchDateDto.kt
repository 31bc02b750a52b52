/*
 * Holds one recent-search count entry decoded by kotlinx.serialization, with the JSON field month
 * read into dateString.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecentSearchDateDto(
    @SerialName("count") val count: Int,
    @SerialName("month") val dateString: String
)

/*
 * Holds one page of results: an Int count, a nullable next page number, and results left as an
 * undecoded JsonObject.
 */
package com.tortario.qanda.data.model.advertisement.recentsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class RecentSearchHistoryPagingDto(
    @SerialName(value = "count") val count: Int,
    @SerialName(value = "next") val next: Int?,
    @SerialName(value = "results") val recentSearches: JsonObject
)

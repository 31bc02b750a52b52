/*
 * Decodes a JSON object into an Int "count" paired with a "date" kept as an unparsed string.
 */
package com.tortario.qanda.data.model.advertisement.recentsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryDailyCount(
    @SerialName(value = "count") val count: Int,
    @SerialName(value = "date") val date: String
)

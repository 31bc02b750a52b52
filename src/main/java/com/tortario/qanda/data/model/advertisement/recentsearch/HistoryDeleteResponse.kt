/*
 * Decodes a JSON object with one Long field, "deleted"; @Keep keeps the class through code
 * shrinking.
 */
package com.tortario.qanda.data.model.advertisement.recentsearch

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HistoryDeleteResponse(
    @SerialName(value = "deleted") val deleted: Long
)

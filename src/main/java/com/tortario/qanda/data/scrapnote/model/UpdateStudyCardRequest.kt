/*
 * Request body holding two nullable id lists, encoded under the JSON keys review and hidden.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateStudyCardRequest(
    @SerialName("review")
    val reviewIds: List<Long>?,
    @SerialName("hidden")
    val hiddenIds: List<Long>?,
)

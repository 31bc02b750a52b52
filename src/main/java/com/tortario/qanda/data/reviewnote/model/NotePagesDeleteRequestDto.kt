/*
 * Serializable request body carrying a list of note page names under the JSON key names.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotePagesDeleteRequestDto(
    @SerialName("names") val names: List<String>
)

/*
 * Serializable request body naming a target note and a list of note pages; the pages property is
 * encoded under the JSON key notePages.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotePagesTransferRequestDto(
    @SerialName("targetNote") val targetNote: String,
    @SerialName("notePages") val pages: List<String>,
)

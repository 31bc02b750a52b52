/*
 * Holds a new note's title and cover id; the id serializes under the key note_cover_id.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateNoteRequest(
    val title: String,
    @SerialName("note_cover_id") val noteCoverId: Long
)

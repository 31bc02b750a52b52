/*
 * Decodes a JSON response holding a single Long note_id field.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModifyNoteResponse(
    @SerialName("note_id")
    val noteId: Long
)

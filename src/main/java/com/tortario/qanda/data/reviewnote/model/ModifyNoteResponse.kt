/*
 * Serializable response holding the Long note id read from the serialized field note_id.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModifyNoteResponse(
    @SerialName("note_id")
    val noteId: Long
)

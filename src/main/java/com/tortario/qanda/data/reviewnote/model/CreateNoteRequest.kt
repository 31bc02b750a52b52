/*
 * Serializable payload of a title and cover id, keyed title and note_cover_id.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateNoteRequest(
    val title: String,
    @SerialName("note_cover_id")
    val noteCoverId: Long,
)

/*
 * Request body that lists notes with their new order values; each entry serializes its note id
 * under the JSON key note_id.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReOrderNoteRequest(
    val content: List<ReOrderContent>
) {
    @Serializable
    data class ReOrderContent(
        @SerialName("note_id") val noteId: Long,
        val order: Long
    )
}

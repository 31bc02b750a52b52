/*
 * Request body pairing each note id with an order value; the id is written under the key note_id.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReOrderNoteRequest(
    val content : List<ReOrderContent>
){
    @Serializable
    data class ReOrderContent(
        @SerialName("note_id") val noteId : Long,
        val order : Long
    )
}

/*
 * Serializable list response: the JSON key notePages fills the notes property, alongside a
 * non-null nextPageToken.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListNotePageResponseDto(
    @SerialName("notePages")
    val notes: List<NotePageDto>,
    val nextPageToken: String
)

/*
 * Serializable note list with a non-null nextPageToken and an integer totalSize.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class ListNoteResponseDto(
    val notes: List<NoteDto>,
    val nextPageToken: String,
    val totalSize: Int
)

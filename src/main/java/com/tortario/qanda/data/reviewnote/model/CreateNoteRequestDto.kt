/*
 * Serializable request body wrapping a single note for creation.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateNoteRequestDto(val note: NoteDto)

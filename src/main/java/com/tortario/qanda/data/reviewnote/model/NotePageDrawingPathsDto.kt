/*
 * Serializable wrapper around a list of drawing path records, which has no default value.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class NotePageDrawingPathsDto(
    val notePageDrawingPaths: List<NotePageDrawingPathDto>,
)

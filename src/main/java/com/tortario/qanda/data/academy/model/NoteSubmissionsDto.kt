/*
 * Serializable wrapper holding a list of NoteSubmissionDto under the noteSubmissions key.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteSubmissionsDto(
    val noteSubmissions: List<NoteSubmissionDto>
)

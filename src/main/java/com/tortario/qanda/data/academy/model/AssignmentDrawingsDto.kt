/*
 * Maps a JSON object's "assignmentDrawings" array to a list of assignment drawings, and back.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignmentDrawingsDto(
    @SerialName("assignmentDrawings") val assignmentDrawings: List<AssignmentDrawingDto>
)

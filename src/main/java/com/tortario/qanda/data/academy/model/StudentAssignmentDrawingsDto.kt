/*
 * Wraps the list of drawings under the JSON key studentAssignmentDrawings for
 * kotlinx.serialization.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class StudentAssignmentDrawingsDto(
    val studentAssignmentDrawings: List<StudentAssignmentDrawingDto>
)

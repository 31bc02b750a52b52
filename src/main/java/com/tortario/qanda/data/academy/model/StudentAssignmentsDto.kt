/*
 * Maps the JSON key studentAssignments onto the property contents, a list of StudentAssignmentDto
 * items.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentAssignmentsDto(
    @SerialName("studentAssignments")
    val contents: List<StudentAssignmentDto>
)

/*
 * Serializable record pairing one sprint pointer with a student assignment; @SerialName maps the
 * JSON keys to shorter property names.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentSprintPointerDto(
    val name: String,
    @SerialName("sprintPointerGroupTitle")
    val groupTitle: String,
    val sprintPointer: SprintPointerDto,
    @SerialName("studentAssignment")
    val assignment: StudentAssignmentDto
)

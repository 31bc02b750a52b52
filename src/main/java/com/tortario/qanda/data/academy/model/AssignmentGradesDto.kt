/*
 * Wraps a list of assignment grade entries in one serializable payload.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentGradesDto(
    val assignmentGrades: List<AssignmentGradeDto>,
)

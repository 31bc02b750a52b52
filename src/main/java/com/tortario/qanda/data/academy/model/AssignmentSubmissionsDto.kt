/*
 * Serializable wrapper that holds a list of assignment submission records under one field.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmissionsDto(
    val assignmentSubmissions: List<AssignmentSubmissionDto>
)

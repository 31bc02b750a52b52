package com.tortario.qanda.data.academy.model

import bu.d_2
import kotlinx.serialization.Serializable

/**
 * Keys map by property name; evaluation and both time fields may be null.
 */
@Serializable
data class AttemptsDto(
    val name: String,
    val assignment: String,
    val academyStudent: String,
    val evaluation: StudentAssignmentDto.EvaluationDto?,
    val submitTime: d_2?,
    val finishTime: d_2?,
)

/*
 * Serializable record of a student's assignment attempt; evaluation, submit time and finish time
 * are nullable.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class AttemptsDto(
    val name: String,
    val assignment: String,
    val academyStudent: String,
    val evaluation: StudentAssignmentDto.EvaluationDto?,
    val submitTime: Instant?,
    val finishTime: Instant?,
)

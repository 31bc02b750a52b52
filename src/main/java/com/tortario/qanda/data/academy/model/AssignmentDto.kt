/*
 * Holds one assignment record for kotlinx.serialization decoding and encoding, with several
 * nullable fields that may carry null and a nested enum for its lifecycle state.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignmentDto(
    val name: String,
    val title: String,
    val assignmentTemplate: String?,
    val circuitTrainingTemplate: String?,
    val track: String,
    val state: StateDto,
    val curriculumRange: CurriculumRangeDto?,
    val limitDuration: String?,
    val problemCount: Int?,
    val attemptedStudentCount: Int,
    val prerequisiteAssignments: List<String>,
    val startTime: Instant?,
    val endTime: Instant?,
) {
    @Serializable
    enum class StateDto {
        /**
         * Only UNSPECIFIED has a custom serial name; the other constants are matched by their own
         * names, such as "ACTIVE".
         */
        @SerialName("STATE_UNSPECIFIED")
        UNSPECIFIED,
        WAITING,
        ACTIVE,
        EXPIRED,
        INACTIVE,
    }
}

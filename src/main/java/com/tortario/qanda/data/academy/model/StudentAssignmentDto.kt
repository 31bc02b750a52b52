/*
 * Holds a student's assignment as decoded by kotlinx.serialization, nesting the assignment, its
 * state, an optional timer, an evaluation and a score card.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentAssignmentDto(
    val name: String,
    val content: String?,
    val assignment: AssignmentDto,
    val state: StateDto,
    val attempt: String?,
    val timer: TimerDto?,
    val problemCount: Int?,
    val evaluation: EvaluationDto?,
    val assignmentScoreCard: AssignmentScoreCardDto?,
) {
    @Serializable
    enum class StateDto {
        /**
         * Only this constant remaps its name, so JSON "STATE_UNSPECIFIED" decodes to UNSPECIFIED
         * while the others match their own names.
         */
        @SerialName("STATE_UNSPECIFIED")
        UNSPECIFIED,
        SKIPPED,
        WAITING,
        CREATED,
        STARTED,
        SUBMITTED,
        FINISHED,
    }

    /**
     * Both durations stay raw strings; nothing here parses them.
     */
    @Serializable
    data class TimerDto(
        val remainingDuration: String,
        val totalDuration: String,
    )

    @Serializable
    data class EvaluationDto(
        val score: Float?,
        val totalScore: Float?,
        val rank: Int?,
        val totalCount: Int?,
        val tiedRankCount: Int?,
        val percentile: Float?,
        val result: ResultDto?,
    ) {
        @Serializable
        enum class ResultDto {
            EVALUATION_RESULT_UNSPECIFIED,
            PASS,
            FAIL,
        }
    }
}

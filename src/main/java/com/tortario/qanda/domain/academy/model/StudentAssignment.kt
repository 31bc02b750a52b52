/*
 * Models one student's copy of an assignment: its state, optional timer, evaluation and score
 * card, plus helpers that classify the state and check whether time is left.
 */
package com.tortario.qanda.domain.academy.model

import kotlin.time.Duration

data class StudentAssignment(
    val name: String,
    val content: String,
    val data: Assignment,
    val state: State,
    val attempt: String,
    val timer: Timer?,
    val problemCount: Int,
    val evaluation: Evaluation?,
    val assignmentScoreCard: AssignmentScoreCard?,
    val type: ContentType
) {
    enum class State {
        UNSPECIFIED, SKIPPED, WAITING, CREATED, STARTED, SUBMITTED, FINISHED;

        /**
         * SKIPPED and FINISHED count as completed, and isFinished adds SUBMITTED, so every
         * completed state is also finished.
         */
        val isCompleted: Boolean
            get() = this == SKIPPED || this == FINISHED

        val isFinished: Boolean
            get() = this == SUBMITTED || isCompleted

        fun isNotCreated(): Boolean {
            // Only UNSPECIFIED and WAITING return true; CREATED and every later state return
            // false.
            return this == UNSPECIFIED || this == WAITING
        }
    }

    data class Timer(
        val remainingDuration: String,
        val totalDuration: String
    )

    data class Evaluation(
        val score: Float?,
        val totalScore: Float?,
        val rank: Int?,
        val totalCount: Int?,
        val tiedRankCount: Int?,
        val percentile: Float?,
        val result: Result
    ) {
        enum class Result {
            NONE, PASS, FAIL
        }
    }

    /**
     * Parses the name through AcademyParams and keeps only its assignment id.
     */
    val paramValue: Int
        get() = AcademyParams.parse(name).assignmentId

    // A created assignment still has time left when its remaining duration differs from the zero duration text.
    fun hasRemainingTime(): Boolean {
        // The local copy lets the nullable property smart-cast after the null check.
        val timer = timer
        return state == State.CREATED && timer != null && timer.remainingDuration != Duration.ZERO.toString()
    }


}

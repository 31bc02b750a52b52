/*
 * Describes graded outcomes as a sealed set of four variants, so a when over ScoreResultInfo can
 * be exhaustive; every variant carries a header and title, and the others add a score, button
 * state or sprint figures.
 */
package com.tortario.qanda.domain.academy.model

sealed interface ScoreResultInfo {

    data class AssignmentResult(
        val header: String,
        val title: String,
    ) : ScoreResultInfo

    data class TestResult(
        val header: String,
        val title: String,
        val score: Float,
    ) : ScoreResultInfo

    data class CircuitResult(
        val header: String,
        val title: String,
        val buttonState: NextAssignmentState,
    ) : ScoreResultInfo

    data class SprintResult(
        val header: String,
        val title: String,
        val rank: Rank,
        val score: Score,
        val aggregation: Aggregation,
    ) : ScoreResultInfo {
        /**
         * Both positions are nullable, so code showing a rank must handle either being absent.
         */
        data class Rank(
            val my: Int?,
            val total: Int?,
        )

        data class Score(
            val my: Float?,
            val total: Float?,
        )

        enum class Aggregation {
            AGGREGATING, COMPLETED, LATE
        }
    }
}

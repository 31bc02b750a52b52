/*
 * Serializable score card for one assignment, with its collection state, abnormal submissions,
 * score out of a total, and an optional ranking.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentScoreCardDto(
    val state: State = State.STATE_UNSPECIFIED,
    val abnormalSubmissions: List<String>,
    val score: Float,
    val totalScore: Float,
    val ranking: RankingDto?,
) {
    @Serializable
    data class RankingDto(
        val rank: Int,
        val totalCount: Int,
    )

    @Serializable
    enum class State {
        STATE_UNSPECIFIED,
        COLLECTING,
        COLLECTED,
    }
}

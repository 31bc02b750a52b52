package com.tortario.qanda.domain.academy.model

data class AssignmentScoreCard(
    val state: State,
    val abnormalSubmissions: List<String>,
    val score: Float,
    val totalScore: Float,
    val ranking: Ranking?,
) {
    enum class State {
        STATE_UNSPECIFIED, COLLECTING, COLLECTED
    }

    data class Ranking(
        val rank: Int,
        val totalCount: Int,
    )
}

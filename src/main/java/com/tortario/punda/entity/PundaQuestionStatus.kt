package com.tortario.punda.entity

import com.tortario.qanda.data.punda.model.TrackQuestionSolveStatus

/** A track question with the user's solve state on this device. */
data class PundaQuestionStatus(
    val trackQuestion: TrackQuestion,
    val solveTime: Long,
    val isSolved: Boolean,
    val answer: String?,
) {
    companion object {
        fun toEntity(trackId: Int, status: PundaQuestionStatus) = TrackQuestionSolveStatus(
            trackId,
            status.trackQuestion.question.id,
            status.solveTime,
            status.isSolved,
            status.answer,
        )
    }
}

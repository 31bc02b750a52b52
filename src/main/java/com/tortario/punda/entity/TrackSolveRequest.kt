package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The answers of a track's questions as they are submitted. */
data class TrackSolveRequest(
    @SerializedName("solve_histories") val solveHistories: List<QuestionSolveAnswerHistory>,
)

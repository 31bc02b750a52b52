package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's result of a submitted track: the genres of the questions that were not passed, and each submitted
 * question's result (the solve screen's report).
 */
data class TrackSolveResult(
    @SerializedName("genres") val genres: List<PundaQuestionGenre>?,
    @SerializedName("question_results") val questionResults: List<QuestionSolveHistory>? = null,
)

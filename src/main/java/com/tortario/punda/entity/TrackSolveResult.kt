package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The server's result of a submitted track: the genres of the questions that were not passed. */
data class TrackSolveResult(
    @SerializedName("genres") val genres: List<PundaQuestionGenre>?,
)

package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The user's last solve of a track question (or of a single question, with its answers). */
data class QuestionSolveHistory(
    @SerializedName("order") val order: Int,
    @SerializedName("question") val question: PundaQuestion,
    @SerializedName("result") val result: QuestionSolveResult,
    @SerializedName("answers") val answers: List<QuestionSolveAnswerHistory>? = null,
)

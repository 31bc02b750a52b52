package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A problem of a past quiz: its question, its number and whether the user's answer was right. */
data class QuizProblem(
    @SerializedName("question_id") val questionId: Int,
    @SerializedName("order") val order: Int,
    @SerializedName("is_correct") val isCorrect: Boolean,
)

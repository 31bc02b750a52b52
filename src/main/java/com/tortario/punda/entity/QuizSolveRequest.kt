package com.tortario.punda.entity

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A quiz's answers as they are submitted: one object per question (its id, time spent, answer and skip type) and
 * how the submission was made (the solve screen's submit, its close or the timeout).
 */
data class QuizSolveRequest(
    @SerializedName("questions") val questions: List<JsonObject>,
    @SerializedName("submit_type") val submitType: Int,
)

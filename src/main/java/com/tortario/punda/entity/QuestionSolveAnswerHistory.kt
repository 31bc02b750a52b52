/*
 * Holds one past answer, either as text or as a choice position. Both may be null.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QuestionSolveAnswerHistory(
    @SerializedName("id") var id: Int,
    @SerializedName("answer") var answer: String?,
    @SerializedName("answer_choice_order") var answer_choice_order: Int?
) : Serializable

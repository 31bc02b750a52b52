/*
 * Pairs a quiz question with its position, as the JSON gives it.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QuizQuestion(
    @SerializedName("question") var question: QuizPundaQuestion,
    @SerializedName("order") var order: Int
) : Serializable

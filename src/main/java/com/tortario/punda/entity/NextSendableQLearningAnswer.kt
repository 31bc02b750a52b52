package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Pairs a question id with a nullable result for Gson serialization.
 */
data class NextSendableQLearningAnswer(
        @SerializedName("question_id") val id: Int,
        @SerializedName("result") var result: Int?
) : Serializable

package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Wraps a nullable list of question results under the JSON key results.
 */
data class NextSendableQLearningAnswerModel(
        @SerializedName("results") var results: List<NextSendableQLearningAnswer>?
) : Serializable

/*
 * Response to the answer post; answerCount stays 0 when the answer_count key is absent.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AnswerCount(
    @SerializedName("answer_count")
    val answerCount: Int = 0
) : Serializable

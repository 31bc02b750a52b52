/*
 * Serializable request body that sends the selected answer for one named review quiz set, with an
 * update mask that defaults to naming only the selected_answer field.
 */
package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewQuizWidgetRequestBody(
    @SerialName("review_quiz_set")
    val reviewQuizSet: ReviewQuizSet,
    @SerialName("update_mask")
    val updateMask: String = "selected_answer"
) {
    @Serializable
    data class ReviewQuizSet(
        val name: String,
        @SerialName("selected_answer")
        val selectedAnswer: String
    )
}

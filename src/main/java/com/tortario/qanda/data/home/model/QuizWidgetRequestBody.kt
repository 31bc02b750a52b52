/*
 * Request body that carries the chosen quiz answer's id as choiceId.
 */
package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

@Serializable
data class QuizWidgetRequestBody(
    val choiceId: String,
)

/*
 * Serializable wrapper holding a list of Answer items under the field name "answers".
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Answers(
    @SerialName(value = "answers")
    val answers: List<Answer>
)

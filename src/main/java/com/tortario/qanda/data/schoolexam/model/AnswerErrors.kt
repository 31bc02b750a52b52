/*
 * Serializable wrapper that reads the JSON key "names" into the list property name.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnswerErrors(
    @SerialName("names") val name: List<String>
)

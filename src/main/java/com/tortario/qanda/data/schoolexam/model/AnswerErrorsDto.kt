/*
 * Serializable wrapper that reads the JSON "names" list into the name property.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnswerErrorsDto(
    @SerialName("names") val name: List<String>
)

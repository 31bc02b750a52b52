/*
 * Deserializes a JSON object whose "grades" array holds integer values.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GradeListDto(
    @SerialName("grades")
    val grades: List<Int>
)

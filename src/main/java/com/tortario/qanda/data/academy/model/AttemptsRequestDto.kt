/*
 * Serializable request pairing an assignment with a student.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttemptsRequestDto(
    val assignment: String,
    @SerialName("academy_student")
    val academyStudent: String,
)

/*
 * Serializable record of a user's drawn answer, holding the ps_key, the stored image's object_key
 * and whether the user was correct.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnswerDrawingDto(
    @SerialName("ps_key") val hashId: String,
    @SerialName("correct_by_user") val correctByUser: Boolean,
    @SerialName("object_key") val imageKey: String,
    val drawing: DrawingDto
)

/*
 * Serializable drawing record whose hashId, correctByUser and imageKey properties map to the JSON
 * keys ps_key, correct_by_user and object_key, while drawing keeps its own name.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnswerDrawing(
    @SerialName("ps_key") val hashId: String,
    @SerialName("correct_by_user") val correctByUser: Boolean,
    @SerialName("object_key") val imageKey: String,
    val drawing: Drawing
)

/*
 * Maps a JSON translation result with snake_case keys onto camelCase Kotlin properties for
 * kotlinx.serialization.
 */
package com.tortario.qanda.data.englishtranslation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OcrTranslationResultDto(
    val id: Long,
    @SerialName("image_key") val imageKey: String,
    val code: Int,
    @SerialName("original_text") val originalText: String,
    @SerialName("translated_text") val translatedText: String,
    @SerialName("like_feedback") val likeFeedback: TranslationFeedbackDto? = null,
)

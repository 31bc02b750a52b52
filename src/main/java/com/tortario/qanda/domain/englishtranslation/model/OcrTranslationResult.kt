/*
 * Holds one OCR translation: its id, source image key, code, recognized and translated text, and
 * optional feedback.
 */
package com.tortario.qanda.domain.englishtranslation.model

data class OcrTranslationResult(
    val id: Long,
    val imageKey: String,
    val code: Int,
    val originalText: String,
    val translatedText: String,
    val likeFeedback: TranslationFeedback?
)

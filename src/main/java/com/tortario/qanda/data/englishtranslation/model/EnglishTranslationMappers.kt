/*
 * Converts the serialized translation DTO into the domain OcrTranslationResult, copying each field
 * by name.
 */
package com.tortario.qanda.data.englishtranslation.model

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.englishtranslation.model.TranslationFeedback

fun OcrTranslationResultDto.toOcrTranslationResult(): OcrTranslationResult =
    OcrTranslationResult(
        id = id,
        imageKey = imageKey,
        code = code,
        originalText = originalText,
        translatedText = translatedText,
        likeFeedback = likeFeedback?.let { TranslationFeedback(feedback = it.feedback) },
    )

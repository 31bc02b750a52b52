/*
 * Declares suspending operations to translate an image by key, then fetch, rate, report or delete
 * a translation by its id.
 */
package com.tortario.qanda.domain.englishtranslation.repository

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult

interface EnglishTranslationRepository {

    /**
     * Only this call's return type is nullable; getTranslation declares a non-null result.
     */
    suspend fun translateImage(
        imageKey: String
    ): OcrTranslationResult?

    suspend fun getTranslation(
        id: Long,
        imageKey: String
    ): OcrTranslationResult

    suspend fun setFeedback(
        id: Long,
        feedback: Int
    )

    suspend fun reportTranslation(
        id: Long,
        imageKey: String
    )

    suspend fun deleteTranslation(
        id: Long
    )
}

/*
 * One history entry: id, optional timestamps, favorite flag, and nullable content fields
 * (question, OCR log, OCR search result, input formula, translation result), all defaulting to
 * null.
 */
package com.tortario.qanda.domain.history.model

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.qna.model.Question
import java.util.Date

data class History(
	val id: Long = 0,
	val createdAt: Date? = null,
	val updatedAt: Date? = null,
	val isFavorite: Boolean = false,
	val question: Question? = null,
	val ocrLog: OcrLog? = null,
	val ocrSearchResult: OcrSearchResult? = null,
	val inputFormula: InputFormula? = null,
	val ocrTranslationRequest: OcrTranslationResult? = null
)

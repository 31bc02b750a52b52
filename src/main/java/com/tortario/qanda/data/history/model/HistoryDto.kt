/*
 * Holds one history record decoded by kotlinx.serialization from snake_case JSON keys. Every
 * payload field (question, OCR log, OCR search result, input formula, translation request) and
 * both timestamps are nullable.
 */
package com.tortario.qanda.data.history.model

import kotlinx.datetime.Instant
import com.tortario.qanda.data.englishtranslation.model.OcrTranslationResultDto
import com.tortario.qanda.data.qna.model.QuestionDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties are var, so a decoded record can be changed after parsing.
 */
@Serializable
data class HistoryDto(
    @SerialName("id") var id: Long,
    @SerialName("created_at") var createdAt: Instant?,
    @SerialName("updated_at") var updatedAt: Instant?,
    @SerialName("favorite") var isFavorite: Boolean,
    @SerialName("question") var question: QuestionDto?,
    @SerialName("ocr_log") var ocrLog: OcrLogDto?,
    @SerialName("ocr_search_result") var ocrSearchResult: OcrSearchResultDto?,
    @SerialName("input_formula") var inputFormula: InputFormulaDto?,
    @SerialName("ocr_translation_request") var ocrTranslationRequest: OcrTranslationResultDto?
)

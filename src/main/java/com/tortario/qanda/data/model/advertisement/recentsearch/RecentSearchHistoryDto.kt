/*
 * Maps one history entry from snake_case JSON keys onto camelCase properties, holding optional
 * nested records for a formula input, an OCR log, a translation request and a question, plus a
 * search result that must be present. The nullable nested fields accept a JSON null.
 */
package com.tortario.qanda.data.model.advertisement.recentsearch

import com.tortario.qanda.data.englishtranslation.model.OcrTranslationResultDto
import com.tortario.qanda.data.history.model.InputFormulaDto
import com.tortario.qanda.data.history.model.OcrLogDto
import com.tortario.qanda.data.history.model.OcrSearchResultDto
import com.tortario.qanda.data.qna.model.QuestionDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecentSearchHistoryDto(
    @SerialName(value = "album_ids") val albumIds: List<String>,
    @SerialName(value = "created_at") val createdAt: String,
    @SerialName(value = "favorite") val favorite: Boolean,
    @SerialName(value = "id") val id: Long,
    @SerialName(value = "input_formula") val inputFormula: InputFormulaDto?,
    @SerialName(value = "ocr_log") val ocrLog: OcrLogDto?,
    @SerialName(value = "ocr_search_result") val ocrSearchResult: OcrSearchResultDto,
    @SerialName(value = "ocr_translation_request") val ocrTranslationRequest: OcrTranslationResultDto?,
    @SerialName(value = "question") val question: QuestionDto?,
    @SerialName(value = "updated_at") val updatedAt: String,
    @SerialName(value = "date") val date: String
)

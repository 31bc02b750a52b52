/*
 * Turns decoded history DTOs into domain models, mapping each nullable payload only when present
 * and converting Instant timestamps with toJavaDate.
 */
package com.tortario.qanda.data.history.model

import com.tortario.qanda.data.chat.model.toChatMessage
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.data.englishtranslation.model.toOcrTranslationResult
import com.tortario.qanda.data.qna.model.toQuestion
import com.tortario.qanda.domain.history.model.History
import com.tortario.qanda.domain.history.model.InputFormula
import com.tortario.qanda.domain.history.model.OcrLog
import com.tortario.qanda.domain.history.model.OcrSearchResult
import com.tortario.qanda.domain.history.model.QbaseQuestion

/**
 * Keeps the input order and size: each DTO yields exactly one History.
 */
fun List<HistoryDto>.toHistoryList(): List<History> = map {
    History(
        it.id,
        it.createdAt.toJavaDate(),
        it.updatedAt.toJavaDate(),
        it.isFavorite,
        it.question?.toQuestion(),
        it.ocrLog?.toOcrLog(),
        it.ocrSearchResult?.toOcrSearchResult(),
        it.inputFormula?.run {
            // Inside run, these names are the DTO's own properties, passed by position, so their
            // order must match the InputFormula constructor.
            InputFormula(id, answer, problem, expression)
        },
        it.ocrTranslationRequest?.toOcrTranslationResult()
    )
}

fun OcrLogDto.toOcrLog() = OcrLog(
    this.id, this.qbaseQuestionId,
    this.qbaseQuestion?.let {
        QbaseQuestion(it.id, it.sourceType, it.imageUrls, it.explanationImageUrls, it.qandaQuestionId)
    },
    this.imageKey ?: "",
    this.createdAt.toJavaDate(), this.messages.map { it.toChatMessage() }, this.originalAuthorId,
    this.isDidScrap
)

/**
 * A missing hasVideoSolution flag is treated as false.
 */
fun OcrSearchResultDto.toOcrSearchResult() =
    OcrSearchResult(
        this.id, this.imageKey, this.createdAt.toJavaDate(),
        this.websocketUrl, this.hasVideoSolution ?: false
    )

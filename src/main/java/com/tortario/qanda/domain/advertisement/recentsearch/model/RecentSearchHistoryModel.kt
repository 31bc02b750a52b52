package com.tortario.qanda.domain.advertisement.recentsearch.model

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.history.model.InputFormula
import com.tortario.qanda.domain.history.model.OcrLog
import com.tortario.qanda.domain.history.model.OcrSearchResult
import com.tortario.qanda.domain.qna.model.Question

data class RecentSearchHistoryModel(
    val albumIds: List<String>,
    val createdAt: String,
    val favorite: Boolean,
    val historyId: Long,
    val inputFormula: InputFormula?,
    val ocrLog: OcrLog?,
    val ocrSearchResult: OcrSearchResult,
    val ocrTranslationResult: OcrTranslationResult?,
    val question: Question?,
    val updatedAt: String,
    val date: String,
    var checked : Boolean = false,
    var mode : RecentSearchMode,
    var isHeader : Boolean = false,
    var showAd : Boolean = false
) {
    // historyId and ocrLog are printed without labels
    override fun toString(): String =
        "RecentSearchHistoryModel(albumIds=" + albumIds + ", createdAt=" + createdAt + ", favorite=" + favorite +
            "" + historyId + ", inputFormula=" + inputFormula + "" + ocrLog + ", ocrSearchResult=" + ocrSearchResult +
            ", ocrTranslationResult=" + ocrTranslationResult + ", question=" + question + ", updatedAt=" + updatedAt +
            ", date=" + date + ", checked=" + checked + ", mode=" + mode + ", isHeader=" + isHeader +
            ", showAd=" + showAd + ")"
}

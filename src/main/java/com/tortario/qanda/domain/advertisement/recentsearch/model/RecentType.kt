/*
 * Models each row of the recent-search list as one of three kinds: a History record, a Date header
 * or a Divider. Checked Date and History rows choose what AdSearchQueryUseCase deletes.
 */
package com.tortario.qanda.domain.advertisement.recentsearch.model

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.history.model.InputFormula
import com.tortario.qanda.domain.history.model.OcrLog
import com.tortario.qanda.domain.history.model.OcrSearchResult
import com.tortario.qanda.domain.qna.model.Question

sealed class RecentType {
    /**
     * Its var fields (checked, mode, isHeader, showAd) can be changed in place without copying the
     * row. A checked History is sent for deletion by its id under the "ids" key.
     */
    data class History(
        val albumIds: List<String>,
        val createdAt: String,
        val favorite: Boolean,
        val id: Long,
        val inputFormula: InputFormula?,
        val ocrLog: OcrLog?,
        val ocrSearchResult: OcrSearchResult,
        val ocrTranslationRequest: OcrTranslationResult?,
        val question: Question?,
        val updatedAt: String,
        val date: String,
        var checked : Boolean,
        var mode: RecentSearchMode,
        var isHeader : Boolean,
        var showAd : Boolean
        ) : RecentType()

    /**
     * date is the shown text, and originDate is the value a checked Date sends under the "date"
     * key.
     */
    data class Date(val date: String, var checked : Boolean, var mode: RecentSearchMode, val originDate: String) : RecentType()
    object Divider : RecentType()
}

/*
 * Turns a stored recent-search history record into the History entry of RecentType by copying its
 * fields one by one.
 */
package com.tortario.qanda.advertisement.model.mapper

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchHistoryModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType

/**
 * The entry's id comes from historyId, and its ocrTranslationRequest parameter receives this
 * model's ocrTranslationResult value; every other field keeps its name.
 */
fun RecentSearchHistoryModel.toRecentHistory(): RecentType.History {
    val historyModel = RecentType.History(
        albumIds = this.albumIds,
        createdAt = this.createdAt,
        favorite = this.favorite,
        id = this.historyId,
        inputFormula = this.inputFormula,
        ocrLog = this.ocrLog,
        ocrSearchResult = this.ocrSearchResult,
        ocrTranslationRequest = this.ocrTranslationResult,
        question = this.question,
        updatedAt = this.updatedAt,
        date = this.date,
        checked = this.checked,
        mode = this.mode,
        isHeader = this.isHeader,
        showAd = this.showAd
    )
    // The History is built and returned with no filtering, so header and ad flags carry over
    // exactly as stored.
    return historyModel
}

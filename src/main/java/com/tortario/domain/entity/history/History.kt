/*
 * Holds one history entry with its timestamps, a favorite flag and optional links to a question,
 * OCR log, OCR search result or typed formula.
 */
package com.tortario.domain.entity.history

import com.tortario.domain.entity.question.Question
import java.io.Serializable
import java.util.Date

/**
 * Every field has a default, so History() builds an empty entry with id 0 that can be filled in
 * later.
 */
data class History(
        var id: Int = 0,
        var createdAt: Date? = null,
        var updatedAt: Date? = null,
        var isFavorite: Boolean = false,
        var question: Question? = null,
        var ocrLog: OcrLog? = null,
        var ocrSearchResult: OcrSearchResult? = null,
        var inputFormula: InputFormula? = null
) : Serializable

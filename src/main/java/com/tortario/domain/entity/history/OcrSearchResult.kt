/*
 * Immutable, serializable record of one OCR search: its image key, creation time and websocket
 * URL.
 */
package com.tortario.domain.entity.history

import java.io.Serializable
import java.util.Date

data class OcrSearchResult(
        val id: Int,
        val imageKey: String,
        val createdAt: Date,
        val websocketUrl: String
) : Serializable

/*
 * Holds a search result's request identifiers, image key, optional dimensions and related ids.
 */
package com.tortario.qanda.domain.common.model.webview

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

/**
 * Supports both Java and kotlinx serialization; tutorId and qnaId default to null when missing.
 */
@KSerializable
data class WebViewScrapNote(
    val ocrSearchRequestId: String,
    val ocrSearchRequestUUID: String?,
    val newbaseHashId: String?,
    val imageKey: String,
    val width: Int?,
    val height: Int?,
    val videoSolutionId: String?,
    val tutorId: String? = null,
    val qnaId: String? = null,
) : Serializable

/*
 * Serializable feedback record for one result page, tied to an OCR search request by its ID.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property qBaseQuestionId is written and read under the key qbaseQuestionId; it and extra
 * accept null.
 */
@Serializable
data class WebViewResultFeedback(
    val ocrSearchRequestId: String,
    @SerialName("qbaseQuestionId") val qBaseQuestionId: String?,
    val feedback: String,
    val pageNumber: Int,
    val pageType: String,
    val extra: String?
)

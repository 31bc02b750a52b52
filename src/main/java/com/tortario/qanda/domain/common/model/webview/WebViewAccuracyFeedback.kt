/*
 * Serializable accuracy feedback record keyed by an OCR search request id.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The question id uses the JSON key qbaseQuestionId, and matchType becomes null when absent from
 * input.
 */
@Serializable
data class WebViewAccuracyFeedback(
    val ocrSearchRequestId: String,
    @SerialName("qbaseQuestionId") val qBaseQuestionId: String?,
    var matchType: String? = null,
    var feedbackFrom: String,
    val pageNumber: Int,
    val pageType: String,
    val extra: String?,
    val sendToFreeQuestion: Boolean,
    val imageKey: String
)

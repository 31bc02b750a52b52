/*
 * Serializable through both kotlinx and java.io. Only ocrSearchRequestId and imageKey are
 * non-null, and only tutorId and qnaId have defaults, so only those two may be omitted.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewReviewNote(
    val ocrSearchRequestId: String,
    val ocrSearchRequestUUID: String?,
    val newbaseHashId: String?,
    val imageKey: String,
    val width: Int?,
    val height: Int?,
    val videoSolutionId: String?,
    val tutorId: String? = null,
    val qnaId: String? = null,
) : java.io.Serializable

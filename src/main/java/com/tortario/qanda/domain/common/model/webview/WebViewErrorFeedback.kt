/*
 * Serializable error-report payload tied to a search request, with an optional question id and
 * editable report details.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, absent fields take their defaults, such as reportFrom "search" and pageNumber -1.
 */
@Serializable
data class WebViewErrorFeedback(
    val ocrSearchRequestId: String,
    @SerialName("qbaseQuestionId")
    val qBaseQuestionId: String?,
    var reason: String? = null,
    var reportFrom: String = "search",
    var pageNumber: Int = -1,
    var pageType: String? = null,
    var extra: String? = null
)

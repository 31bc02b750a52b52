/*
 * Pairs a search request id with its results count for kotlinx serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewSearch2Something(
    val ocrSearchRequestId: String,
    val resultsCount: Int
)

/*
 * Serializable payload naming an expression to edit by search request, page and index.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewEditExpression(
    val ocrSearchRequestId: String,
    val guppy: String,
    val pageNumber: Int,
    val index: Int
)

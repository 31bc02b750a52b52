/*
 * Bundles share text with a request id and active page index, the index held as a String.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewSearchResultShare(
    val text: String,
    val ocrSearchRequestId: String,
    val activePageIndex: String
)

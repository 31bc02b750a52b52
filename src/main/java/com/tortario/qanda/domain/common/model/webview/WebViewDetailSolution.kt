/*
 * Serializable record of a request ID, LaTeX text, page number, index and one more string; no
 * field accepts null.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewDetailSolution(
    val ocrSearchRequestId: String,
    val latex: String,
    val pageNumber: Int,
    val index: Int,
    val sendingQalculatorFull: String
)

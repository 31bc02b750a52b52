/*
 * Serializable payload for another solution; no property has a default, so decoding fails unless
 * every key is present.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewOtherSolution(
    val ocrSearchRequestId: String,
    val latex: String,
    val pageNumber: Int,
    val index: Int,
    val sendingQalculatorFull: String,
)

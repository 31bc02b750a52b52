/*
 * Serializable pair of an event token and string parameters; neither field has a default.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAdjustLog(
    val adjustEventToken: String,
    val adjustEventTokenParameters: Map<String, String>,
)

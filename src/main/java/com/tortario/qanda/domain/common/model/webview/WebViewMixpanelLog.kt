/*
 * Serializable log event made of a name and string-valued parameters.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewMixpanelLog(
    val eventLogName: String,
    val eventLogParameters: Map<String, String>,
)

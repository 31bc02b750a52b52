/*
 * Serializable event with a required name and a map of string parameters keyed by string.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAppsFlyerLog(
    val eventLogName: String,
    val eventLogParameters: Map<String, String>
)

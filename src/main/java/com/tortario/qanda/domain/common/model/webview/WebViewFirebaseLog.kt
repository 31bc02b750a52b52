/*
 * Serializable event record pairing an event name with its string-to-string parameter map.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewFirebaseLog(
    val eventLogName: String,
    val eventLogParameters: Map<String, String>
)

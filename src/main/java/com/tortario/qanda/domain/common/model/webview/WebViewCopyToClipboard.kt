/*
 * Serializable payload holding one text string, encoded and decoded with kotlinx.serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCopyToClipboard(
    val text: String
)

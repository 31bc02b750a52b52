/*
 * Serializable image entry pairing a display name with its src string.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewImage(
    val name: String,
    val src: String
)

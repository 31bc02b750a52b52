/*
 * Serializable payload with one required url; decoding fails if the url key is missing.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewOpenDeeplink(
    @SerialName("url") val url: String,
)

/*
 * Serializable payload with one required string, read from the key named from.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewOpenPaywall(
    @SerialName("from") val from: String,
)

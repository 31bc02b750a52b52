/*
 * Serializable payload carrying one required flag, read from the isRoot key.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewIsRoot(
    @SerialName("isRoot") val isRoot: Boolean,
)

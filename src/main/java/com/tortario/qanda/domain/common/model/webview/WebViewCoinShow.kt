/*
 * Serializable payload holding a single required hasStarterPack flag.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCoinShow(
    val hasStarterPack: Boolean
)

/*
 * Serializable single-field wrapper that carries one URL string.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewRefreshAuthorization(
    val url: String
)

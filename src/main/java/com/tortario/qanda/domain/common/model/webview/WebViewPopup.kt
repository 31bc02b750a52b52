/*
 * Serializable popup payload carrying a required URL and a nullable title.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewPopup(
    val url: String,
    val title: String?,
)

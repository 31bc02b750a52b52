/*
 * Serializable text of a title, message and button label, plus a list of color strings.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAdFreeCancelSubscribe(
    val title: String,
    val message: String,
    val buttonText: String,
    val colors: List<String>
)

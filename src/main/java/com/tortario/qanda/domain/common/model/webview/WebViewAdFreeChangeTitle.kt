/*
 * Serializable holder for one required title string, encoded and decoded with
 * kotlinx.serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAdFreeChangeTitle(
    val title: String
)

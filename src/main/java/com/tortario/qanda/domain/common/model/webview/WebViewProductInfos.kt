/*
 * Serializable wrapper around a list of product info strings under the key productInfos.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewProductInfos(
    val productInfos: List<String>
)

/*
 * Serializable pair of product info strings and a session storage key.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewRequestProductInfo(
    @SerialName("list")
    val productInfos: List<String>,
    val sessionStorageKey: String
)

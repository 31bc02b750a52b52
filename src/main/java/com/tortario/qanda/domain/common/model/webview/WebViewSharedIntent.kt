/*
 * Serializable share payload: link is non-null, and the other four fields are nullable but have no
 * defaults.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewSharedIntent(
    val link: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val screenName: String?,
)

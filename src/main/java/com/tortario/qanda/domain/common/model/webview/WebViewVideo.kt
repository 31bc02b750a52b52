/*
 * Serializable holder for one optional video URL; if the field is missing, it decodes as null.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewVideo(
    val videoUrl: String? = null,
)

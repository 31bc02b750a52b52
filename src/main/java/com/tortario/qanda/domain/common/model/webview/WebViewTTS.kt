/*
 * Holds a language tag and the text to convert, serializable with kotlinx.serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewTTS(
    val lang: String,
    val text: String // TTS 변환할 대상
)

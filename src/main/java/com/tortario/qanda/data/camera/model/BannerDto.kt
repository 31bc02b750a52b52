/*
 * Serializable shape of one camera banner, mapping snake_case JSON keys to properties. Base text
 * color, deeplink and text must be non-null. The highlight color, highlighted text and lottie URL
 * may be null.
 */
package com.tortario.qanda.data.camera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BannerDto(
    @SerialName("base_text_color")
    val baseTextColor: String,
    @SerialName("deeplink")
    val deeplink: String,
    @SerialName("highlighted_text_color")
    val highlightedTextColor: String?,
    @SerialName("lottie_url")
    val lottieUrl: String?,
    @SerialName("highlighted_text")
    val highlightedText: String?,
    @SerialName("text")
    val text: String
)

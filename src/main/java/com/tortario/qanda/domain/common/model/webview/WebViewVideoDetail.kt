/*
 * Serializable video details: all five fields are nullable but have no defaults, so by default
 * each key must still be present when decoding.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewVideoDetail(
    val ocrSearchRequestId: String?,
    @SerialName("videoID")
    val videoId: String?,
    @SerialName("videoURL")
    val videoUrl: String?,
    @SerialName("videoExternalID")
    val videoExternalID: Int?,
    val videoTitle: String?,
)

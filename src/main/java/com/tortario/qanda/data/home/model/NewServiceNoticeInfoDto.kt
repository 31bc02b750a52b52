/*
 * Deserializes a notice payload of revision, stream URL, button title and deeplink URL; no field
 * has a default, so every key is required.
 */
package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewServiceNoticeInfoDto(
    @SerialName("revision")
    val revision: Double,
    @SerialName("stream_url")
    val streamUrl: String,
    @SerialName("button_title")
    val buttonTitle: String,
    @SerialName("deeplink_url")
    val deeplinkUrl: String,
)

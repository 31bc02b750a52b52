package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One social network link of a content platform channel: its kind (e.g. "youtube") and address.
 */
@Serializable
data class ContentPlatformSocialNetwork(
    @SerialName("type")
    val type: String?,
    @SerialName("url")
    val url: String?,
)

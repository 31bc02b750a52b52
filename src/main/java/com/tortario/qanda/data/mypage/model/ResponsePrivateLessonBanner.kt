/*
 * Serializable banner response. SerialName maps its snake_case JSON keys to camelCase properties,
 * and both URLs may be null.
 */
package com.tortario.qanda.data.mypage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePrivateLessonBanner(
    @SerialName("banner_visible")
    val bannerVisible: Boolean,
    @SerialName("banner_image_url")
    val bannerImageUrl: String?,
    @SerialName("web_url")
    val webUrl: String?
)

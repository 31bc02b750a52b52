package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelatedPostDto(
    // The post to open when the recommendation is tapped.
    @SerialName("id")
    val id: String,
    @SerialName("title")
    val title: String?,
    @SerialName("content")
    val content: String?,
    @SerialName("content_image_count")
    val contentImageCount: Int,
    @SerialName("content_image_url")
    val contentImageUrl: String?,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String,
    @SerialName("profile_image_url")
    val profileImageUrl: String,
    @SerialName("profile_name")
    val profileName: String,
    @SerialName("recommend_reason")
    val recommendReason: String,
    @SerialName("recommend_type")
    val recommendType: String,
)

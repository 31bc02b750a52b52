package com.tortario.qanda.domain.contentplatform.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are mutable. Only description, thumbnail, and duration may be null. `createdAt` needs a
 * serializer for `Instant` for this to compile.
 */
@Serializable
data class ContentPlatformExternalContent(
    @SerialName("id")
    var id: Int,
    @SerialName("source")
    var source: ContentPlatformExternalContentSource,
    @SerialName("name")
    var name: String,
    @SerialName("description")
    var description: String?,
    @SerialName("thumbnail_image_url")
    var thumbnailImageUrl: String?,
    @SerialName("url")
    var url: String,
    @SerialName("duration")
    var duration: Float?,
    @SerialName("created_at")
    var createdAt: Instant,
    @SerialName("view_count")
    var viewCount: Int
)

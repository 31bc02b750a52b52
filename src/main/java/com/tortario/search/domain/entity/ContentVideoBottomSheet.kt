/*
 * Serializable video description read from snake_case JSON keys. The id and thumbnail URL are
 * declared non-null, while the title, description, duration and channel are all nullable.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import java.io.Serializable

data class ContentVideoBottomSheet(
    @SerializedName("id")
    val id: String,
    @SerializedName("thumbnail_image_url")
    val thumbnailImageUrl: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("duration")
    val duration: Float?,
    @SerializedName("channel")
    val channel: ContentPlatformChannel?
) : Serializable

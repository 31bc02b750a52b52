package com.tortario.search.domain.entity

import b.j.f.q.b_2
import com.tortario.domain.entity.ContentPlatformChannel
import java.io.Serializable

/**
 * Only id and thumbnailImageUrl are non-null; duration, channel and the texts may be absent.
 */
data class ContentVideoBottomSheet(
    @b_2("id")
    val id: String,
    @b_2("thumbnail_image_url")
    val thumbnailImageUrl: String,
    @b_2("title")
    val title: String?,
    @b_2("description")
    val description: String?,
    @b_2("duration")
    val duration: Float?,
    @b_2("channel")
    val channel: ContentPlatformChannel?
) : Serializable

/*
 * Holds one book item from the content platform, decoded with kotlinx.serialization, where
 * snake_case JSON keys map to camelCase properties; as a BaseRecyclerItem it can be shown in a
 * list.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.datetime.Instant
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The scrap and like flags and counts have defaults, so JSON without them decodes as false or 0;
 * createdAt is read by the Instant serializer from an ISO-8601 string.
 */
@Serializable
data class ContentPlatformKiriBookContent(
    var id: String,
    var title: String,
    var description: String?,
    @SerialName("thumbnail_image_url") var thumbnailImageUrl: String?,
    @SerialName("cover_image_url") var coverImageUrl: String?,
    var channel: ContentPlatformChannel,
    @SerialName("view_count") var viewCount: Int,
    @SerialName("created_at") var createdAt: Instant,
    var content: String?,
    var concept: ConceptSearchKeyword?,
    @SerialName("is_scraped") var isScraped: Boolean = false,
    @SerialName("scraped_user_count") var scrapedUserCount: Int = 0,
    @SerialName("is_liked") var isLiked: Boolean = false,
    @SerialName("liked_user_count") var likedUserCount: Int = 0
) : BaseRecyclerItem()

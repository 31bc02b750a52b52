package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A scrapped series (written from its callers, the scrap contents' series tab, which opens it by id). */
@Serializable
data class SeriesContent(
    val id: String,
    val title: String,
    @SerialName("thumbnail_image_url")
    val thumbnailImageUrl: String? = null
)

/** A page of the user's scrapped series (`GET /series/scraped_list/`), shaped as the video and book lists. */
@Serializable
data class ContentPlatformScrapSeriesList(
    @SerialName("count")
    val totalCount: Int,
    @SerialName("next_page")
    val nextPage: Int?,
    @SerialName("previous_page")
    val previousPage: Int?,
    @SerialName("results")
    val items: List<SeriesContent>
)

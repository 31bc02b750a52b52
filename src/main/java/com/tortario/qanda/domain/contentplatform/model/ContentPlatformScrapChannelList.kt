/*
 * Serializable page of channel results, with the same count and paging fields as the book and
 * video pages.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Uses the same snake_case key mapping for the two nullable page numbers.
 */
@Serializable
data class ContentPlatformScrapChannelList(
    var count: Int,
    @SerialName("next_page")
    var nextPage: Int?,
    @SerialName("previous_page")
    var previousPage: Int?,
    var results: ArrayList<ContentPlatformChannel>
)

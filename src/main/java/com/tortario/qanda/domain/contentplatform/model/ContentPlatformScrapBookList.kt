/*
 * Serializable page of book results with a total count and nullable next and previous page
 * numbers.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys next_page and previous_page map to the camelCase page properties.
 */
@Serializable
data class ContentPlatformScrapBookList(
    var count: Int,
    @SerialName("next_page")
    var nextPage: Int?,
    @SerialName("previous_page")
    var previousPage: Int?,
    var results: ArrayList<ContentPlatformKiriBookContent>
)

/*
 * Serializable page of hashtags, read from the JSON keys hashtags and next_page.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only hashTags is required; nextPage may be null.
 */
@Serializable
data class HashTagListDto (
    @SerialName("hashtags")
    val hashTags: List<HashTagDto>,

    @SerialName("next_page")
    val nextPage: Int?
)

/*
 * Maps a JSON object with a nullable locale and an optional content array of memo tags.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoTagListDto(
    @SerialName("locale")
    var locale: String?,
    @SerialName("content")
    var memoTags: List<MemoTagDto>? = null,
)

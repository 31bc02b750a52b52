/*
 * Serializable memo tag list whose serialized "content" field maps to memoTags, which defaults to
 * null when that field is absent.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoTagListDto constructor(
    var locale: String?,
    @SerialName("content")
    var memoTags: List<MemoTagDto>? = null,
)

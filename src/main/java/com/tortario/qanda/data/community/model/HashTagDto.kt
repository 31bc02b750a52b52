/*
 * Serializable hashtag record: the tag text plus an optional count read from JSON key
 * content_count.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HashTagDto (
    val tag: String,

    @SerialName("content_count")
    val contentCount: Int?
)

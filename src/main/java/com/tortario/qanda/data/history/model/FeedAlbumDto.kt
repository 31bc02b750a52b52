/*
 * Decodes the feed album's save_count, using 0 when the key is absent.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedAlbumDto(
    @SerialName("save_count") val saveCount: Int = 0,
)

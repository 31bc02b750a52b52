/*
 * Bundles the albums, tag_albums and feed_album decoded from one JSON object; missing lists decode
 * as empty, and a missing feed_album stays null.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryAlbumInfoDto(
    val albums: List<AlbumDto> = emptyList(),
    @SerialName("tag_albums") val tagAlbums: List<TagAlbumDto> = emptyList(),
    @SerialName("feed_album") val feedAlbum: FeedAlbumDto? = null,
)

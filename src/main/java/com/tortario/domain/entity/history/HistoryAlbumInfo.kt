/*
 * Groups the optional album, tag album and feed album data; any part may be null.
 */
package com.tortario.domain.entity.history

data class HistoryAlbumInfo(
        var albums: List<Album>? = null,
        var tagAlbums: List<TagAlbum>? = null,
        var feedAlbum: FeedAlbum? = null
)

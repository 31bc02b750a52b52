package com.tortario.qanda.domain.history.model

/**
 * Both parts may be null, so callers must check more than an empty list.
 */
data class HistoryAlbumInfo(
	val tagAlbums: List<TagAlbum>? = null,
	val feedAlbum: FeedAlbum? = null
)

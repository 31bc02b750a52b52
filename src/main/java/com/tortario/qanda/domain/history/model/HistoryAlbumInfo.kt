package com.tortario.qanda.domain.history.model

/**
 * The parts may be null, so callers must check more than an empty list. tagAlbums are the server's
 * sections (keyed like "recently_searched"), albums the user's own albums.
 */
data class HistoryAlbumInfo(
	val tagAlbums: List<TagAlbum>? = null,
	val feedAlbum: FeedAlbum? = null,
	val albums: List<Album>? = null
)

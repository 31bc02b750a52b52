/*
 * Holds one save count, which AlbumWrapper copies into its historyCount; defaults to zero.
 */
package com.tortario.domain.entity.history

data class FeedAlbum(var saveCount: Int = 0)

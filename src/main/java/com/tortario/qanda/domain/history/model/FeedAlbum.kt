/*
 * Holds a single save count for the feed album, defaulting to zero.
 */
package com.tortario.qanda.domain.history.model

data class FeedAlbum(
    val saveCount: Int = 0
)

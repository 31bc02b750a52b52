package com.tortario.qanda.domain.history.model

import androidx.annotation.DrawableRes

/**
 * One row of the my info tab's history album list, as the list shows it and the local album table
 * keeps it (albumId, albumName, albumIcon, historyCount, albumType). type tells which kind of row
 * it is: a server section, a custom album, the feed, the subscribed channels or the content scraps.
 */
data class HistoryAlbum(
    val key: String,
    val title: String,
    @DrawableRes val icon: Int,
    val count: Int,
    val type: String,
) {
    val isSection: Boolean get() = type == TYPE_SECTION
    val isAlbum: Boolean get() = type == TYPE_ALBUM
    val isFeed: Boolean get() = type == TYPE_FEED
    val isChannel: Boolean get() = type == TYPE_CHANNEL
    val isScrap: Boolean get() = type == TYPE_SCRAP

    companion object {
        const val TYPE_SECTION = "section"
        const val TYPE_ALBUM = "album"
        const val TYPE_FEED = "feed"
        const val TYPE_CHANNEL = "channel"
        const val TYPE_SCRAP = "scrap"
    }
}

package com.tortario.qanda.domain.history.model

import androidx.annotation.DrawableRes

/**
 * An album before it becomes a list row (AlbumItemFactory.create): a server section (Plain), the
 * feed, the subscribed channels, the content scraps, or a custom album (Album, keyed by its id).
 */
sealed class HistoryAlbumItem {
    abstract val title: String
    abstract val icon: Int
    abstract val count: Int

    data class Plain(
        val key: String,
        override val title: String,
        @DrawableRes override val icon: Int,
        override val count: Int,
    ) : HistoryAlbumItem()

    data class Feed(
        override val title: String,
        @DrawableRes override val icon: Int,
        override val count: Int,
    ) : HistoryAlbumItem()

    data class Channel(
        override val title: String,
        @DrawableRes override val icon: Int,
        override val count: Int,
    ) : HistoryAlbumItem()

    data class Scrap(
        override val title: String,
        @DrawableRes override val icon: Int,
        override val count: Int,
    ) : HistoryAlbumItem()

    data class Album(
        val id: String,
        val name: String,
        @DrawableRes override val icon: Int,
        override val count: Int,
    ) : HistoryAlbumItem() {
        override val title: String get() = name
    }
}

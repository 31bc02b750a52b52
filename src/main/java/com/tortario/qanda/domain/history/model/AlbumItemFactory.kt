package com.tortario.qanda.domain.history.model

/**
 * Turns an album into its list row. Sections keep their server key, custom albums their id; the
 * feed, channel and scrap rows have one fixed key each.
 */
object AlbumItemFactory {
    const val KEY_FEED = "feed"
    const val KEY_CHANNEL = "channel_count"
    const val KEY_SCRAP = "contents_count"

    fun create(item: HistoryAlbumItem): HistoryAlbum = when (item) {
        is HistoryAlbumItem.Plain ->
            HistoryAlbum(item.key, item.title, item.icon, item.count, HistoryAlbum.TYPE_SECTION)
        is HistoryAlbumItem.Feed ->
            HistoryAlbum(KEY_FEED, item.title, item.icon, item.count, HistoryAlbum.TYPE_FEED)
        is HistoryAlbumItem.Channel ->
            HistoryAlbum(KEY_CHANNEL, item.title, item.icon, item.count, HistoryAlbum.TYPE_CHANNEL)
        is HistoryAlbumItem.Scrap ->
            HistoryAlbum(KEY_SCRAP, item.title, item.icon, item.count, HistoryAlbum.TYPE_SCRAP)
        is HistoryAlbumItem.Album ->
            HistoryAlbum(item.id, item.name, item.icon, item.count, HistoryAlbum.TYPE_ALBUM)
    }
}

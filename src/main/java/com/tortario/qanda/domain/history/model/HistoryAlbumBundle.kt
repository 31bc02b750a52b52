package com.tortario.qanda.domain.history.model

/** One remote load of the my info tab's albums: the server's albums and the two scrap counts. */
data class HistoryAlbumBundle(
    val history: HistoryAlbumInfo,
    val scrapChannel: ScrapChannelAlbumInfo,
    val scrapContents: ScrapContentsAlbumInfo,
) {
    fun getScrapInfo(): ScrapContentsAlbumInfo = scrapContents
}

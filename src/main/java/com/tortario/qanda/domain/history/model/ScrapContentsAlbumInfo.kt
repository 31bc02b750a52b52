package com.tortario.qanda.domain.history.model

/**
 * How many content-platform items the user scrapped, by kind (all 0 when the platform is off).
 */
data class ScrapContentsAlbumInfo(
    val scrapConceptBookCount: Int = 0,
    val scrapVideoCount: Int = 0,
    val scrapSeriesCount: Int = 0,
) {
    val totalCount: Int get() = scrapConceptBookCount + scrapVideoCount + scrapSeriesCount
}

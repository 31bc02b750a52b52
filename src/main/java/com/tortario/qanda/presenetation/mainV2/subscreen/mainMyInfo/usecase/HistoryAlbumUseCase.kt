/*
 * Builds the data for the history album screen by merging remote album lists with their counts,
 * and reads and writes locally stored history albums. getRemoteHistoryAlbums decides at call time
 * whether to also fetch scrap counts. While it runs, it caches the latest remote album list so
 * getAlbums can return it. Errors in either flow are passed to a_2.d and end that flow without a
 * further value.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.usecase

import a10.LocalHistoryAlbumRepository
import g00.LocalStore
import i00.LocalHistoryAlbum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import nw.ContentPlatformRepository
import nw.QuestionRepository
import re0.a_2
import wv.HistoryAlbum
import wv.HistoryAlbums
import wv.ScrapChannelAlbumInfo
import wv.ScrapContentsAlbumInfo

class HistoryAlbumUseCase(
    private val localStore: LocalStore,
    private val remoteHistoryRepository: QuestionRepository,
    private val localHistoryAlbumRepository: LocalHistoryAlbumRepository,
    private val contentPlatformRepository: ContentPlatformRepository
) {

    /**
     * Stays null until a remote history flow has been collected and has emitted; each emission
     * replaces it.
     */
    private var albums: List<HistoryAlbum>? = null

    fun getLocalHistoryAlbums(): Flow<List<LocalHistoryAlbum>> =
        localHistoryAlbumRepository.getAll()
            .catch { e -> a_2.d(e) }

    fun getAlbums() = albums

    /**
     * The scrap setting is read once when this is called, not on each collection, so a later
     * change needs a new call.
     */
    fun getRemoteHistoryAlbums() = when {
        !(localStore.isScrapAlbumEnabled()) -> {
            combine(
                remoteHistoryRepository.getHistoryAlbumInfo().asFlow(),
                remoteHistoryRepository.getHistoryAlbums().asFlow()
            ) { albumInfo, albums ->
                this.setAlbums(albums)

                // The "recently searched" entry shows the total count of all albums
                albumInfo.getItems()
                    ?.find { it.getType() == "recently_searched" }
                    ?.setCount(albums.sumOf { it.getCount() })

                // When scrap albums are off, the scrap slots are filled with empty infos.
                HistoryAlbums(albumInfo, ScrapChannelAlbumInfo(), ScrapContentsAlbumInfo())
            }
        }
        else -> {
            val albumInfo = combine(
                remoteHistoryRepository.getHistoryAlbumInfo().asFlow(),
                remoteHistoryRepository.getHistoryAlbums().asFlow()
            ) { albumInfo, albums ->
                this.setAlbums(albums)

                // The count is written into albumInfo in place; with albums counting 3 and 5, the
                // item gets 8. If no item has that type, nothing changes.
                albumInfo.getItems()
                    ?.find { it.getType() == "recently_searched" }
                    ?.setCount(albums.sumOf { it.getCount() })

                albumInfo
            }

            val scrapChannelInfo = contentPlatformRepository.getScrapChannelCount()
                .asFlow()
                .map { ScrapChannelAlbumInfo(it) }

            val scrapContentsInfo = combine(
                contentPlatformRepository.getConceptBookScrapCount().asFlow(),
                contentPlatformRepository.getVideoScrapCount().asFlow(),
                contentPlatformRepository.getSeriesScrapCount().asFlow(),
            ) { conceptBookCount, videoCount, seriesCount ->
                ScrapContentsAlbumInfo(conceptBookCount, videoCount, seriesCount)
            }

            // Emits only after all three sources have emitted, then again whenever any of them
            // emits.
            combine(albumInfo, scrapChannelInfo, scrapContentsInfo, ::HistoryAlbums)
        }
    }.catch { e -> a_2.d(e) }

    fun setAlbums(albumList: List<HistoryAlbum>) {
        albums = albumList
    }

    suspend fun saveLocalAlbums(list: List<LocalHistoryAlbum>) {
        localHistoryAlbumRepository.saveAll(list)
    }
}

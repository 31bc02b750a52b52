/*
 * Builds the data for the history album screen. Local albums come straight from
 * LocalHistoryAlbumRepository. getRemoteHistoryAlbums merges the remote history with its extra
 * albums and, only when the content platform is enabled, with the scrap counts from
 * ContentPlatformRepository. Each merge also stores the extra albums in remoteAlbums, so
 * getRemoteAlbums returns null until that flow has emitted once. Errors in either read flow are
 * logged and end the flow quietly.
 */
package com.tortario.qanda.mainV2.mainMyInfo.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.history.model.HistoryAlbum
import com.tortario.qanda.domain.history.model.HistoryAlbumBundle
import com.tortario.qanda.domain.history.model.HistoryAlbumItem
import com.tortario.qanda.domain.history.model.ScrapChannelAlbumInfo
import com.tortario.qanda.domain.history.model.ScrapContentsAlbumInfo
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.domain.history.repository.LocalHistoryAlbumRepository
import com.tortario.qanda.domain.history.repository.RemoteHistoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import timber.log.Timber

class HistoryAlbumUseCase(
    private val localStore: LocalStore,
    private val remoteHistoryRepository: RemoteHistoryRepository,
    private val localHistoryAlbumRepository: LocalHistoryAlbumRepository,
    private val contentPlatformRepository: ContentPlatformRepository
) {
    /**
     * Replaced on every remote emission; null before the first one.
     */
    private var remoteAlbums: List<HistoryAlbumItem>? = null

    /**
     * On error the flow is logged and completes, so collectors see no further lists and no
     * exception.
     */
    fun getLocalHistoryAlbums(): Flow<List<HistoryAlbum>> = localHistoryAlbumRepository.getAll().catch {
        Timber.d(it)
    }

    suspend fun saveLocalHistoryAlbums(items: List<HistoryAlbum>) {
        localHistoryAlbumRepository.update(items)
    }

    fun getRemoteHistoryAlbums(): Flow<HistoryAlbumBundle> {
        // The flag is read once when the flow is built, not again on each collection.
        val albumBundle = if (localStore.isContentPlatformEnabled()) {
            // combine emits only after both sources have produced a value, and it changes the
            // history object in place.
            val newHistoryAlbum = combine(
                remoteHistoryRepository.getHistoryAlbumInfo().asFlow(),
                remoteHistoryRepository.getExtraHistoryAlbums().asFlow()
            ) { history, extra ->
                setRemoteAlbums(extra)
                // The "recently searched" album shows the total count of the extra albums
                history.tagAlbums?.firstOrNull { item ->
                    item.key == "recently_searched"
                }?.historyCount = extra.sumOf {
                    it.count
                }
                history
            }
            // Wrapping the suspend call in flow defers it until collection.
            val scrapChannelAlbum = flow { emit(contentPlatformRepository.getScrapChannelCount()) }.map {
                ScrapChannelAlbumInfo(it)
            }
            val scrapContentAlbum = combine(
                flow { emit(contentPlatformRepository.getConceptBookScrapCount()) },
                flow { emit(contentPlatformRepository.getVideoScrapCount()) },
                flow { emit(contentPlatformRepository.getScrapSeriesCount()) }
            ) { conceptBookCount, videoCount, seriesCount ->
                ScrapContentsAlbumInfo(
                    conceptBookCount, videoCount, seriesCount
                )
            }
            // The bundle appears only after all three flows emit. A failure in any of them ends
            // the whole combine, and the catch below handles it.
            combine(
                newHistoryAlbum,
                scrapChannelAlbum,
                scrapContentAlbum,
                ::HistoryAlbumBundle
            )
        } else {
            // With the platform disabled, the scrap parts are default instances and no content
            // platform calls are made.
            combine(
                remoteHistoryRepository.getHistoryAlbumInfo().asFlow(),
                remoteHistoryRepository.getExtraHistoryAlbums().asFlow()
            ) { history, extra ->
                setRemoteAlbums(extra)
                // The "recently searched" album shows the total count of the extra albums
                history.tagAlbums?.firstOrNull { item ->
                    item.key == "recently_searched"
                }?.historyCount = extra.sumOf {
                    it.count
                }
                HistoryAlbumBundle(
                    history,
                    ScrapChannelAlbumInfo(),
                    ScrapContentsAlbumInfo()
                )
            }
        }
        // This catch covers both branches.
        return albumBundle.catch {
            Timber.d(it)
        }
    }

    fun setRemoteAlbums(albums: List<HistoryAlbumItem>) {
        this.remoteAlbums = albums
    }

    fun getRemoteAlbums(): List<HistoryAlbumItem>? = remoteAlbums
}

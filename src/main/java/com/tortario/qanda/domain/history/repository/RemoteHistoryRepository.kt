package com.tortario.qanda.domain.history.repository

import com.tortario.qanda.domain.history.model.HistoryAlbumItem
import com.tortario.qanda.domain.history.model.HistoryAlbumInfo
import io.reactivex.rxjava3.core.Observable

/** The server's history albums of the my info tab, and the extra albums shown beside them. */
interface RemoteHistoryRepository {
    fun getHistoryAlbumInfo(): Observable<HistoryAlbumInfo>

    fun getExtraHistoryAlbums(): Observable<List<HistoryAlbumItem>>
}

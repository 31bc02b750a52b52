package com.tortario.qanda.domain.history.repository

import com.tortario.qanda.domain.history.model.HistoryAlbum
import kotlinx.coroutines.flow.Flow

/** The my info tab's album rows kept on the device, so the list shows before the server answers. */
interface LocalHistoryAlbumRepository {
    suspend fun update(histories: List<HistoryAlbum>)

    fun clear()

    fun getAll(): Flow<List<HistoryAlbum>>
}

package com.tortario.qanda.data.history.repository

import com.tortario.qanda.data.history.source.local.MyInfoHistoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import q30.mapToDomain
import q30.mapToEntity
import s30.HistoryAlbumDao
import v60.HistoryAlbum
import w60.LocalHistoryAlbumRepository

class LocalHistoryAlbumRepositoryImpl(
    myInfoHistoryDataBase: MyInfoHistoryDatabase
) : LocalHistoryAlbumRepository {
    private val historyAlbumDao: HistoryAlbumDao = myInfoHistoryDataBase.getHistoryDao()

    override suspend fun update(histories: List<HistoryAlbum>) = withContext(Dispatchers.IO) {
        historyAlbumDao.update(histories.mapToEntity())
    }

    /**
     * Runs on the caller's thread, so callers must move it off the main thread themselves.
     */
    override fun clear() {
        historyAlbumDao.clear()
    }

    /**
     * flowOn covers only the DAO flow. On failure one empty list is emitted and the flow ends.
     * Repeated equal lists are dropped.
     */
    override fun getAll(): Flow<List<HistoryAlbum>> =
        historyAlbumDao.getAll()
            .flowOn(Dispatchers.IO)
            .catch { emit(listOf()) }
            .map { it.mapToDomain() }
            .distinctUntilChanged()
}

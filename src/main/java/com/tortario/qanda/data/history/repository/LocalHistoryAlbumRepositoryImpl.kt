/*
 * Repository that keeps album history in the history DAO and converts between domain albums and
 * entities. Updates run on the IO dispatcher, and reads are exposed as a flow of domain lists.
 */
package com.tortario.qanda.data.history.repository

import com.tortario.qanda.data.history.source.local.HistoryDao
import com.tortario.qanda.data.history.source.local.MyInfoHistoryDatabase
import com.tortario.qanda.data.history.source.local.mapToDomain
import com.tortario.qanda.data.history.source.local.mapToEntity
import com.tortario.qanda.domain.history.model.HistoryAlbum
import com.tortario.qanda.domain.history.repository.LocalHistoryAlbumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LocalHistoryAlbumRepositoryImpl(
    myInfoHistoryDataBase: MyInfoHistoryDatabase
) : LocalHistoryAlbumRepository {
    private val historyAlbumDao: HistoryDao = myInfoHistoryDataBase.getHistoryDao()

    override suspend fun update(histories: List<HistoryAlbum>) = withContext(Dispatchers.IO) {
        historyAlbumDao.update(histories.mapToEntity())
    }

    /**
     * Runs on the calling thread, so callers must switch threads themselves, as the clear use case
     * does.
     */
    override fun clear() {
        historyAlbumDao.clear()
    }

    /**
     * flowOn moves only the DAO query to IO. catch turns any upstream error into one empty list
     * and ends the flow, but it sits before map, so mapping errors still propagate.
     * distinctUntilChanged drops mapped lists equal to the previous one.
     */
    override fun getAll(): Flow<List<HistoryAlbum>> =
        historyAlbumDao.getAll()
            .flowOn(Dispatchers.IO)
            .catch { emit(listOf()) }
            .map { it.mapToDomain() }
            .distinctUntilChanged()
}

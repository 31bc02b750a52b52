/*
 * Keeps MyInfoHistory records through a DAO taken from MyInfoHistoryDatabase. update switches to
 * the IO dispatcher, while clear runs on the calling thread. getAll reads on IO, replaces read
 * errors with an empty list, and drops consecutive equal lists.
 */
package com.tortario.qanda.data.repoV2

import app.core.client.data.db.dao.MyInfoDao
import app.core.client.data.db.entity.MyInfoHistory
import app.core.client.data.repository.LocalHistoryAlbumRepository

import com.tortario.qanda.data.db.MyInfoHistoryDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class LocalHistoryAlbumRepositoryImpl(
    myInfoHistoryDataBase: MyInfoHistoryDatabase
) : LocalHistoryAlbumRepository {

    /**
     * The DAO is fetched once at construction and shared by all three methods.
     */
    private val historyDao: MyInfoDao = myInfoHistoryDataBase.getHistoryDao()

    override suspend fun update(list: List<MyInfoHistory>) {
        withContext(Dispatchers.IO) {
            // The caller suspends until the DAO write finishes on the IO dispatcher.
            historyDao.update(list)
        }
    }

    override fun clear() {
        // Runs on whatever thread calls it, with no dispatcher switch.
        historyDao.clear()
    }

    // Errors while reading are replaced by an empty list
    override fun getAll(): Flow<List<MyInfoHistory>> = historyDao.getAll()
        .flowOn(Dispatchers.IO)
        .catch { emit(listOf()) }
        .distinctUntilChanged()
}

/*
 * Stores and reads home widgets through one HomeWidgetDao taken from the database at construction.
 * Domain HomeWidgetData is mapped to entities on write, and entity lists are mapped back to models
 * on read.
 */
package com.tortario.qanda.data.home.repository

import com.tortario.qanda.data.home.model.HomeWidgetMapper
import com.tortario.qanda.data.home.source.local.HomeWidgetDao
import com.tortario.qanda.data.home.source.local.MainHomeWidgetDatabase
import com.tortario.qanda.domain.home.model.HomeWidgetData
import com.tortario.qanda.domain.home.repository.LocalHomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LocalHomeRepositoryImpl(
    mainHomeWidgetDatabase: MainHomeWidgetDatabase
) : LocalHomeRepository {
    /**
     * Fetched once, so every call on this repository shares the same DAO.
     */
    private val dao: HomeWidgetDao = mainHomeWidgetDatabase.getHomeWidgetDao()

    override suspend fun update(list: List<HomeWidgetData>) {
        // Moves the DAO write to the IO dispatcher so it stays off the caller's thread.
        withContext(Dispatchers.IO) {
            dao.update(HomeWidgetMapper.toEntities(list))
        }
    }

    /**
     * Unlike update, this runs on the caller's thread with no dispatcher switch.
     */
    override fun clear() {
        dao.clear()
    }

    override fun getLocalHomeData(): Flow<List<HomeWidgetData>> {
        // Each list the DAO flow emits is converted to models; nothing runs until the flow is
        // collected.
        return dao.getAll().map { HomeWidgetMapper.toModels(it) }
    }
}

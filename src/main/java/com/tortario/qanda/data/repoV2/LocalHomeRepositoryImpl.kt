/*
 * Keeps MainHomeWidget records through a DAO taken from MainHomeWidgetDatabase. Only update
 * switches to the IO dispatcher; clear and getAll use the DAO directly.
 */
package com.tortario.qanda.data.repoV2

import app.core.client.data.db.dao.HomeWidgetDao
import app.core.client.data.db.entity.MainHomeWidget
import app.core.client.data.db.repository.MainHomeWidgetRepository

import com.tortario.qanda.data.db.MainHomeWidgetDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class LocalHomeRepositoryImpl(
    mainHomeWidgetDatabase: MainHomeWidgetDatabase
) : MainHomeWidgetRepository {

    /**
     * Fetched once when the repository is built.
     */
    private val widgetDao: HomeWidgetDao = mainHomeWidgetDatabase.getWidgetDao()

    override suspend fun update(list: List<MainHomeWidget>) {
        withContext(Dispatchers.IO) {
            widgetDao.update(list)
        }
    }

    /**
     * Runs on the caller's thread, with no dispatcher switch.
     */
    override fun clear() {
        widgetDao.clear()
    }

    /**
     * Returns the DAO's Flow with no dispatcher change, error handling or duplicate filtering.
     */
    override fun getAll(): Flow<List<MainHomeWidget>> {
        return widgetDao.getAll()
    }
}

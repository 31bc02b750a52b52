/*
 * Abstract Room database that hands out the home widget DAO through widgetDao.
 */
package com.tortario.qanda.data.db

import androidx.room.RoomDatabase
import app.core.data.source.local.dao.HomeWidgetDao

abstract class MainHomeWidgetDatabase : RoomDatabase() {
    abstract fun widgetDao(): HomeWidgetDao
}

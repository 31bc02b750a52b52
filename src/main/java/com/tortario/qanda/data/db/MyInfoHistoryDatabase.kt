/*
 * Abstract Room database whose only accessor, historyDao, returns the MyInfoDao.
 */
package com.tortario.qanda.data.db

import androidx.room.RoomDatabase
import app.core.data.source.local.dao.MyInfoDao

abstract class MyInfoHistoryDatabase : RoomDatabase() {
    abstract fun historyDao(): MyInfoDao
}

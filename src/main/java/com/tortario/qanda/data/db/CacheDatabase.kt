/*
 * Abstract Room database whose metaDao returns the TrackQuestionDao and pageDao the
 * RecommendContentDao.
 */
package com.tortario.qanda.data.db

import androidx.room.RoomDatabase
import app.core.data.source.local.dao.RecommendContentDao
import app.core.data.source.local.dao.TrackQuestionDao

abstract class CacheDatabase : RoomDatabase() {
    abstract fun metaDao(): TrackQuestionDao
    abstract fun pageDao(): RecommendContentDao
}

/*
 * Declares a Room database stored in my_info_history.db that holds only HistoryEntity rows and
 * exposes their HistoryDao; create builds a new instance on each call.
 */
package com.tortario.qanda.data.history.source.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

@androidx.room.Database(
    entities = [HistoryEntity::class],
    version = 3,
    exportSchema = false
)
abstract class MyInfoHistoryDatabase : RoomDatabase() {
    abstract fun getHistoryDao(): HistoryDao

    companion object {
        fun create(context: Context): MyInfoHistoryDatabase {
            // The application context keeps no Activity alive; after a schema version change with
            // no migration, Room drops and recreates the tables, so stored history is lost.
            return Room.databaseBuilder(
                context.applicationContext,
                MyInfoHistoryDatabase::class.java,
                "my_info_history.db"
            ).fallbackToDestructiveMigration()
                .build()
        }
    }
}

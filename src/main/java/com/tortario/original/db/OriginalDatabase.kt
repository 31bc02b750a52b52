/*
 * Room database at schema version 1 storing LocalVideoInfo rows, read and written through
 * OriginalDao, with create building an instance from the application context.
 */
package com.tortario.original.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.OriginalDao
import video.LocalVideoInfo

@Database(
    entities = [
        LocalVideoInfo::class
    ],
    version = 1
)
abstract class OriginalDatabase : RoomDatabase() {

    abstract fun originalDao(): OriginalDao

    companion object {
        fun create(context: Context): OriginalDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                OriginalDatabase::class.java,
                "original.db"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}

/*
 * Declares a Room database at schema version 1, stored in main_home_widget_history.db, that holds
 * only HomeWidgetEntity rows and exposes HomeWidgetDao; create returns a newly built instance each
 * time.
 */
package com.tortario.qanda.data.home.source.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tortario.qanda.data.home.model.HomeWidgetEntity

@androidx.room.Database(
    entities = [HomeWidgetEntity::class],
    version = 1,
    exportSchema = false
)
abstract class MainHomeWidgetDatabase : RoomDatabase() {
    abstract fun getHomeWidgetDao(): HomeWidgetDao

    companion object {
        fun create(context: Context): MainHomeWidgetDatabase {
            // Using the application context holds no Activity; a version bump with no migration
            // wipes the saved widgets.
            return Room.databaseBuilder(
                context.applicationContext,
                MainHomeWidgetDatabase::class.java,
                "main_home_widget_history.db"
            ).fallbackToDestructiveMigration()
                .build()
        }
    }
}

/*
 * Hilt installs this in the singleton component, so the whole app shares one Room handle on the
 * file cache.db, opened with both migrations so files at version 1 or 2 reach version 3.
 */
package com.tortario.qanda.data.punda.di

import android.content.Context
import androidx.room.Room
import com.tortario.qanda.data.punda.source.local.CacheDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideCacheDatabase(@ApplicationContext context: Context): CacheDatabase =
        Room.databaseBuilder(context, CacheDatabase::class.java, "cache.db")
            .addMigrations(CacheDatabase.MIGRATION_1_2, CacheDatabase.MIGRATION_2_3)
            .build()
}

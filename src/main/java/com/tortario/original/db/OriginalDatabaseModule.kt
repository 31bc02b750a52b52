/*
 * Gives Hilt the app-wide database, built once from the application context, and its dao, which is
 * asked of that one database at each injection.
 */
package com.tortario.original.db

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dao.OriginalDao
import javax.inject.Singleton

/** The originals' database (the series' last watched videos) and its dao. */
@Module
@InstallIn(SingletonComponent::class)
class OriginalDatabaseModule {
    /**
     * The application context outlives every screen, so the singleton database holds no activity.
     */
    @Provides
    @Singleton
    fun provideOriginalDatabase(@ApplicationContext context: Context): OriginalDatabase = OriginalDatabase.create(context)

    @Provides
    fun provideOriginalDao(database: OriginalDatabase): OriginalDao = database.originalDao()
}

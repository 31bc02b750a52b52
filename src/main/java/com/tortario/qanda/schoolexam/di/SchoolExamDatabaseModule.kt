/*
 * Supplies one Room database, stored in the file omr_answer.db, to the app-wide Hilt graph as a
 * singleton, registering the version 1 to 2 migration.
 */
package com.tortario.qanda.schoolexam.di

import android.content.Context
import androidx.room.Room
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the OMR answer database of the school exam screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object SchoolExamDatabaseModule {

    /**
     * Without the registered migration, opening a version 1 file would fail instead of upgrading
     * it in place.
     */
    @Provides
    @Singleton
    fun provideOmrAnswerDatabase(@ApplicationContext context: Context): OmrAnswerDatabase =
        Room.databaseBuilder(context, OmrAnswerDatabase::class.java, "omr_answer.db")
            .addMigrations(OmrAnswerDatabase.MIGRATION_1_2)
            .build()
}

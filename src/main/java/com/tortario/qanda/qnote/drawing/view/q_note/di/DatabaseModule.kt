/*
 * Registers a Hilt module in the application-wide singleton component that supplies the drawing
 * database to anything injecting it.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.di

import android.content.Context
import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the drawing database of the note screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Singleton scope makes Hilt call this once and reuse the result; it passes the application
     * context to the database's own getInstance.
     */
    @Provides
    @Singleton
    fun provideCacheDatabase(@ApplicationContext context: Context): DrawingDatabase =
        DrawingDatabase.getInstance(context)
}

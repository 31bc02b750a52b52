package com.tortario.qanda.reviewnote.di

import android.content.Context
import androidx.room.Room
import com.tortario.qanda.data.reviewnote.source.local.ReviewNoteSubmissionDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the review note submission database. The nested Binder interface is empty.
 */
@Module
@InstallIn(SingletonComponent::class)
class ReviewNoteSubmissionModule {
    interface Binder

    @Provides
    @Singleton
    fun provideReviewNoteSubmissionDatabase(@ApplicationContext context: Context): ReviewNoteSubmissionDatabase =
        Room.databaseBuilder(context, ReviewNoteSubmissionDatabase::class.java, "review_note_submission.db").build()
}

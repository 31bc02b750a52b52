/*
 * Hilt singleton wiring for review note submissions. Room builds the database once from the
 * application context, stored under the file name review_note_submission.db. Binder maps the
 * submission repository interface to its implementation.
 */
package com.tortario.qanda.reviewnote.di

import android.content.Context
import androidx.room.Room
import com.tortario.qanda.data.reviewnote.repository.ReviewNoteSubmissionRepositoryImpl
import com.tortario.qanda.data.reviewnote.source.local.ReviewNoteSubmissionDatabase
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the review note submission database, and (in Binder) binds the submission repository
 * to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
class ReviewNoteSubmissionModule {
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        @Binds
        fun bindReviewNoteSubmissionRepository(
            reviewNoteSubmissionRepositoryImpl: ReviewNoteSubmissionRepositoryImpl
        ): ReviewNoteSubmissionRepository
    }

    /**
     * The application context keeps the database from being tied to an Activity lifetime.
     * Singleton scope makes every injection share this one Room instance instead of building a new
     * one.
     */
    @Provides
    @Singleton
    fun provideReviewNoteSubmissionDatabase(@ApplicationContext context: Context): ReviewNoteSubmissionDatabase =
        Room.databaseBuilder(context, ReviewNoteSubmissionDatabase::class.java, "review_note_submission.db").build()
}

/*
 * Hilt singleton wiring for review notes. The API is created once from the Retrofit instance in
 * the singleton graph. The nested Binder maps the repository, note filter handler and resource
 * provider interfaces to their implementation classes, so injecting one of those interfaces yields
 * the implementation.
 */
package com.tortario.qanda.reviewnote.di

import com.tortario.qanda.data.reviewnote.repository.ReviewNoteRepositoryImpl
import com.tortario.qanda.data.reviewnote.source.remote.ReviewNoteApi
import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.reviewnote.common.ReviewNoteResourceProviderImpl
import com.tortario.qanda.reviewnote.common.ui.NoteFilterHandler
import com.tortario.qanda.reviewnote.common.ui.NoteFilterHandlerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The review note API, and (in Binder) the review note repository and resource provider bound to
 * their implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
class ReviewNoteModule {

    /**
     * Singleton scope means every consumer shares one Retrofit-generated proxy; a Retrofit binding
     * must exist in the singleton component.
     */
    @Provides
    @Singleton
    fun provideReviewNoteApi(retrofit: Retrofit): ReviewNoteApi = retrofit.create(ReviewNoteApi::class.java)

    /**
     * Binds methods must be abstract, so they live in this nested interface module beside the
     * class that holds the Provides method.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        @Binds
        fun bindReviewNoteRepository(reviewNoteRepositoryImpl: ReviewNoteRepositoryImpl): ReviewNoteRepository

        @Binds
        fun bindNoteFilterHandler(noteFilterHandlerImpl: NoteFilterHandlerImpl): NoteFilterHandler

        @Binds
        fun bindReviewNoteResourceProvider(
            reviewNoteResourceProviderImpl: ReviewNoteResourceProviderImpl
        ): ReviewNoteResourceProvider
    }
}

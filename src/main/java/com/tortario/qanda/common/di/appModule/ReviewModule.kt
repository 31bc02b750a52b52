package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.data.review.repository.ReviewRepositoryImpl
import com.tortario.qanda.domain.review.repository.ReviewRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ReviewModule {
    @Provides
    fun provideReviewRepository(reviewRepositoryImpl: ReviewRepositoryImpl): ReviewRepository =
        reviewRepositoryImpl
}

/*
 * Exposes ReviewRepositoryImpl as an unscoped ReviewRepository and InAppReviewImpl as the single
 * app-wide InAppReview.
 */
package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.baseapp.util.payment.review.InAppReview
import com.tortario.qanda.baseapp.util.payment.review.InAppReviewImpl
import com.tortario.qanda.data.review.repository.ReviewRepositoryImpl
import com.tortario.qanda.domain.review.repository.ReviewRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ReviewModule {
    /**
     * No scope is set, so each injection may get a fresh ReviewRepositoryImpl unless that class is
     * scoped.
     */
    @Provides
    fun provideReviewRepository(reviewRepositoryImpl: ReviewRepositoryImpl): ReviewRepository =
        reviewRepositoryImpl

    /**
     * One instance: the review info that initManager fetches is what launchReviewFlow shows.
     */
    @Provides
    @Singleton
    fun provideInAppReview(inAppReviewImpl: InAppReviewImpl): InAppReview = inAppReviewImpl
}

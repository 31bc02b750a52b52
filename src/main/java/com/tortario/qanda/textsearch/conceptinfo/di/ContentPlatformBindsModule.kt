/*
 * Maps two repository interfaces to concrete classes in the singleton component, so anything
 * injecting an interface receives the matching implementation; Dagger reads only these abstract
 * signatures and never calls the methods.
 */
package com.tortario.qanda.textsearch.conceptinfo.di

import com.tortario.qanda.data.contentplatform.repository.ContentPlatformRepositoryImpl
import com.tortario.qanda.data.contentplatform.repository.ScrapPagingContentsRepositoryImpl
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.domain.contentplatform.repository.ScrapPagingContentsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The content platform repositories, bound to their implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ContentPlatformBindsModule {
    /**
     * The binding has no scope annotation, so whether one instance is shared depends on the
     * implementation's own scope.
     */
    @Binds
    abstract fun bindContentPlatformRepository(
        contentPlatformRepositoryImpl: ContentPlatformRepositoryImpl
    ): ContentPlatformRepository

    @Binds
    abstract fun bindScrapPagingContentsRepository(
        scrapPagingContentsRepositoryImpl: ScrapPagingContentsRepositoryImpl
    ): ScrapPagingContentsRepository
}

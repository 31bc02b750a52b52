/*
 * Hilt singleton-component module that creates the badge REST API from the shared Retrofit and
 * binds BadgeRepository to BadgeRepositoryImpl.
 */
package com.tortario.qanda.badge.inject

import com.tortario.qanda.badge.data.network.BadgeRestApi
import com.tortario.qanda.badge.data.repositoryImpl.BadgeRepositoryImpl
import com.tortario.qanda.badge.domain.repository.BadgeRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class BadgeModule {
    @Provides
    fun badgeRestApi(retrofit: Retrofit): BadgeRestApi = retrofit.create(BadgeRestApi::class.java)

    @Provides
    fun badgeRepository(badgeRepositoryImpl: BadgeRepositoryImpl): BadgeRepository = badgeRepositoryImpl
}

/*
 * Supplies the recent-search API from the shared Retrofit, once per app, and binds the
 * recent-search and date repositories to their implementations.
 */
package com.tortario.qanda.advertisement.di

import com.tortario.qanda.data.advertisement.common.repository.DateRepositoryImpl
import com.tortario.qanda.data.advertisement.recentsearch.repository.RecentSearchRepositoryImpl
import com.tortario.qanda.data.advertisement.recentsearch.source.remote.RecentSearchApi
import com.tortario.qanda.domain.advertisement.common.repository.DateRepository
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class RecentSearchRemoteModule {
    /**
     * Shares the app Retrofit's base URL, client and converters.
     */
    @Provides
    @Singleton
    fun provideRecentSearchApi(retrofit: Retrofit): RecentSearchApi = retrofit.create(RecentSearchApi::class.java)

    /**
     * Unscoped: sharing of repository state rests on the implementing class's own scope, if any.
     */
    @Provides
    fun provideRecentSearchRepository(impl: RecentSearchRepositoryImpl): RecentSearchRepository = impl

    @Provides
    fun provideDateRepository(impl: DateRepositoryImpl): DateRepository = impl
}

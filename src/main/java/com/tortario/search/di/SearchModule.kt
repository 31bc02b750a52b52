package com.tortario.search.di

import com.tortario.search.data.network.SearchRestApi
import com.tortario.search.data.repositoryImpl.SearchRepositoryImpl
import com.tortario.search.domain.repository.SearchRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The search feedback API and the repository over it.
 */
@Module
@InstallIn(SingletonComponent::class)
object SearchModule {
    @Provides
    @Singleton
    internal fun provideSearchRestApi(retrofit: Retrofit): SearchRestApi = retrofit.create(SearchRestApi::class.java)

    @Provides
    internal fun provideSearchRepository(searchRepositoryImpl: SearchRepositoryImpl): SearchRepository =
        searchRepositoryImpl
}

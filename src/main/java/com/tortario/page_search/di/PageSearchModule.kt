/*
 * Builds the page search API once per app from the shared OkHttp client and the stored base URL,
 * and binds the repository interface to its implementation.
 */
package com.tortario.page_search.di

import com.tortario.page_search.data.network.PageSearchRestApi
import com.tortario.page_search.data.repository.PageSearchRepositoryImpl
import com.tortario.page_search.domain.repository.PageSearchRepository
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The page search API (Gson models in RxJava 3 streams, on the app's client) and the repository over it. */
@Module
@InstallIn(SingletonComponent::class)
object PageSearchModule {
    @Provides
    @Singleton
    fun providePageSearchRestApi(okHttpClient: OkHttpClient, localStore: LocalStore): PageSearchRestApi =
        Retrofit.Builder()
            .baseUrl(requireNotNull(localStore.baseUrl))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(PageSearchRestApi::class.java)

    @Provides
    fun providePageSearchRepository(impl: PageSearchRepositoryImpl): PageSearchRepository = impl
}

package com.tortario.search.di

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.search.data.network.SearchRestApi
import com.tortario.search.data.network.StudentAnswerRestApi
import com.tortario.search.data.repositoryImpl.SearchRepositoryImpl
import com.tortario.search.domain.repository.SearchRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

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

    /** The friend-question answer API (StudentAnswerActivity): Gson models in RxJava 3 streams, on the app's client. */
    @Provides
    @Singleton
    internal fun provideStudentAnswerRestApi(okHttpClient: OkHttpClient, localStore: LocalStore): StudentAnswerRestApi =
        Retrofit.Builder()
            .baseUrl(requireNotNull(localStore.baseUrl))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(StudentAnswerRestApi::class.java)
}

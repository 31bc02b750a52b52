/*
 * Provides one ReportRestApi and one ReportRepository for the whole app. The API gets its own
 * Retrofit, which reuses the injected Retrofit's base URL but parses JSON with the injected
 * kotlinx Json and returns RxJava 3 types.
 */
package com.tortario.report.di

import com.tortario.qanda.data.report.repository.ReportRepositoryImpl
import com.tortario.qanda.data.report.source.remote.ReportRestApi
import com.tortario.qanda.domain.report.repository.ReportRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The report screen's ticket API (RxJava 3 calls on kotlinx-serialization models) on the app's
 * client and server, and its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class ReportModule {
    /**
     * Reusing only baseUrl keeps requests on the same server while swapping in this converter and
     * call adapter.
     */
    @Provides
    @Singleton
    fun provideReportRestApi(okHttpClient: OkHttpClient, json: Json, retrofit: Retrofit): ReportRestApi =
        Retrofit.Builder()
            .baseUrl(retrofit.baseUrl())
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(ReportRestApi::class.java)

    /**
     * Singleton, so every injection shares one repository built over the one API.
     */
    @Provides
    @Singleton
    fun provideReportRepository(reportRestApi: ReportRestApi): ReportRepository = ReportRepositoryImpl(reportRestApi)
}

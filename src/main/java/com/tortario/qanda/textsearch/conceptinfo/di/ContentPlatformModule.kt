/*
 * Creates each content platform service interface from the one injected Retrofit instance and
 * keeps it for the lifetime of the singleton component. Every provider works the same way:
 * Retrofit generates a proxy that implements the nested interface, so the base URL, converters and
 * HTTP client all come from the app's Retrofit setup. Because each provider is @Singleton, its
 * proxy is built on first injection and then reused.
 */
package com.tortario.qanda.textsearch.conceptinfo.di

import com.tortario.qanda.data.contentplatform.source.remote.ContentPlatformRestApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The content platform's REST services, one per area, all on the app's Retrofit.
 */
@Module
@InstallIn(SingletonComponent::class)
class ContentPlatformModule {
    /**
     * retrofit.create throws if the class is not an interface or declares type parameters, and
     * that happens when the binding is first requested, not at compile time.
     */
    @Provides
    @Singleton
    fun provideConceptRestApi(retrofit: Retrofit): ContentPlatformRestApi.ConceptRestApi =
        retrofit.create(ContentPlatformRestApi.ConceptRestApi::class.java)

    @Provides
    @Singleton
    fun provideContentRestApi(retrofit: Retrofit): ContentPlatformRestApi.ContentRestApi =
        retrofit.create(ContentPlatformRestApi.ContentRestApi::class.java)

    @Provides
    @Singleton
    fun provideVideoRestApi(retrofit: Retrofit): ContentPlatformRestApi.VideoRestApi =
        retrofit.create(ContentPlatformRestApi.VideoRestApi::class.java)

    @Provides
    @Singleton
    fun provideConceptBookRestApi(retrofit: Retrofit): ContentPlatformRestApi.ConceptBookRestApi =
        retrofit.create(ContentPlatformRestApi.ConceptBookRestApi::class.java)

    @Provides
    @Singleton
    fun provideChannelRestApi(retrofit: Retrofit): ContentPlatformRestApi.ChannelRestApi =
        retrofit.create(ContentPlatformRestApi.ChannelRestApi::class.java)

    @Provides
    @Singleton
    fun provideLogRestApi(retrofit: Retrofit): ContentPlatformRestApi.LogRestApi =
        retrofit.create(ContentPlatformRestApi.LogRestApi::class.java)

    @Provides
    @Singleton
    fun provideCommentRestApi(retrofit: Retrofit): ContentPlatformRestApi.CommentRestApi =
        retrofit.create(ContentPlatformRestApi.CommentRestApi::class.java)

    @Provides
    @Singleton
    fun provideSeriesRestApi(retrofit: Retrofit): ContentPlatformRestApi.SeriesRestApi =
        retrofit.create(ContentPlatformRestApi.SeriesRestApi::class.java)
}

/*
 * Builds each community API interface by calling create on the injected Retrofit. @Singleton keeps
 * one proxy per interface for the lifetime of the singleton component, so create runs once per
 * type.
 */
package com.tortario.qanda.community.di

import com.tortario.qanda.data.community.source.remote.BlockApi
import com.tortario.qanda.data.community.source.remote.CommunityCommentApi
import com.tortario.qanda.data.community.source.remote.CommunityPostApi
import com.tortario.qanda.data.community.source.remote.CommunityProfileApi
import com.tortario.qanda.data.community.source.remote.ReportApi
import com.tortario.qanda.data.community.source.remote.SubjectTopicApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The community (lounge) service APIs, all on the app's Retrofit.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommunityApiModule {
    /**
     * Dagger matches bindings by return type, so this method supplies CommunityProfileApi wherever
     * that type is injected, whatever the method is called.
     */
    @Provides
    @Singleton
    fun provideActivityApi(retrofit: Retrofit): CommunityProfileApi = retrofit.create(CommunityProfileApi::class.java)

    @Provides
    @Singleton
    fun provideBlockApi(retrofit: Retrofit): BlockApi = retrofit.create(BlockApi::class.java)

    @Provides
    @Singleton
    fun provideCommentApi(retrofit: Retrofit): CommunityCommentApi = retrofit.create(CommunityCommentApi::class.java)

    @Provides
    @Singleton
    fun providePostApi(retrofit: Retrofit): CommunityPostApi = retrofit.create(CommunityPostApi::class.java)

    @Provides
    @Singleton
    fun provideReportApi(retrofit: Retrofit): ReportApi = retrofit.create(ReportApi::class.java)

    /**
     * This method is also bound by return type, so it serves every SubjectTopicApi injection.
     */
    @Provides
    @Singleton
    fun provideSubjectApi(retrofit: Retrofit): SubjectTopicApi = retrofit.create(SubjectTopicApi::class.java)
}

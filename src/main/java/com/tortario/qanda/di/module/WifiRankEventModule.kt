/*
 * Dagger module that creates two Retrofit service interfaces from the "retrofit"-qualified
 * Retrofit instance and combines them into one FranchiseRankRepositoryImpl. All three providers
 * are @PerActivity, so each activity component holds one instance of each.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.FranchiseRankRestApi
import com.tortario.qanda.data.network.NoticeEventRestApi
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl
import com.tortario.qanda.di.PerActivity

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

@Module
class WifiRankEventModule {

    @PerActivity
    @Provides
    fun provideFranchiseRankEventApi(@Named("retrofit") retrofit: Retrofit): FranchiseRankRestApi =
            retrofit.create(FranchiseRankRestApi::class.java)

    @PerActivity
    @Provides
    fun provideNoticeEventRestApi(@Named("retrofit") retrofit: Retrofit): NoticeEventRestApi =
            retrofit.create(NoticeEventRestApi::class.java)

    /**
     * The return type is inferred from the constructor, so callers inject
     * FranchiseRankRepositoryImpl directly rather than an interface.
     */
    @PerActivity
    @Provides
    fun provideWifiRankEventRepositoryImpl(franchiseRankRestApi: FranchiseRankRestApi, noticeEventRestApi: NoticeEventRestApi) =
            FranchiseRankRepositoryImpl(franchiseRankRestApi, noticeEventRestApi)

}

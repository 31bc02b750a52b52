/*
 * Provides the teacher-ranking API and its repository for one activity scope, with the API built
 * on the intercepted "retrofit" client.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.RankTeacherRestApi
import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class RankingModule {
    @PerActivity
    @Provides
    fun provideRankTeacherRestApi(@Named("retrofit") retrofit: Retrofit): RankTeacherRestApi {
        return retrofit.create(RankTeacherRestApi::class.java)
    }

    @PerActivity
    @Provides
    fun provideRankTeacherRepositoryImpl(rankTeacherRestApi: RankTeacherRestApi): RankingTeacherRepositoryImpl {
        return RankingTeacherRepositoryImpl(rankTeacherRestApi)
    }
}

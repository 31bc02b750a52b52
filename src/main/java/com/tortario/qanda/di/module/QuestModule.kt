/*
 * Provides the quest API and its repository as singletons. The API proxy is created from the
 * "retrofit" instance, so quest calls go through the main interceptor chain.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.QuestRestApi
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class QuestModule {
    @Provides
    @Singleton
    fun provideQuestRestApi(@Named("retrofit") retrofit: Retrofit): QuestRestApi {
        return retrofit.create(QuestRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideQuestRepositoryImpl(questRestApi: QuestRestApi): QuestRepositoryImpl {
        return QuestRepositoryImpl(questRestApi)
    }
}

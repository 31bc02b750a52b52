/*
 * Wires the history feature as a chain. The "retrofit" Retrofit instance yields HistoryRestApi,
 * which together with MeRepositoryImpl builds HistoryRepositoryImpl, which in turn builds
 * HistoryActionHelper. All three bindings are PerActivity-scoped, so within one scoped component
 * each is created once and shared.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.HistoryRestApi
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl
import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.presenetation.history.HistoryActionHelper

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

@Module
class HistoryModule {

    @Provides
    @PerActivity
    fun provideHistoryRestApi(@Named("retrofit") retrofit: Retrofit): HistoryRestApi {
        return retrofit.create(HistoryRestApi::class.java)
    }


    @Provides
    @PerActivity
    fun provideHistoryRepositoryImpl(historyRestApi: HistoryRestApi, meRepository: MeRepositoryImpl): HistoryRepositoryImpl {
        return HistoryRepositoryImpl(historyRestApi, meRepository)
    }


    @Provides
    @PerActivity
    fun provideHistoryPresenter(historyRepository: HistoryRepositoryImpl): HistoryActionHelper {
        return HistoryActionHelper(historyRepository)
    }
}

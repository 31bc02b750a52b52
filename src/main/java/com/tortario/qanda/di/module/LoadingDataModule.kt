/*
 * Supplies three PerActivity bindings: a LoadingDataRestApi built from the "retrofit" Retrofit, a
 * LoadDataRepositoryImpl wrapping it, and a LoginHandler. Through includes, any component that
 * installs this module also gets CurriculumModule's bindings without listing that module itself.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.network.LoadingDataRestApi
import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl
import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.presenetation.loading.LoginHandler

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

@Module(includes = arrayOf(CurriculumModule::class))
class LoadingDataModule() {

    @Provides
    @PerActivity
    fun provideLoadingDataRestApi(@Named("retrofit") retrofit: Retrofit): LoadingDataRestApi {
        return retrofit.create(LoadingDataRestApi::class.java)
    }


    @Provides
    @PerActivity
    fun provideLoadDataRepositoryImpl(loadingDataRestApi: LoadingDataRestApi): LoadDataRepositoryImpl {
        return LoadDataRepositoryImpl(loadingDataRestApi)
    }


    @Provides
    @PerActivity
    fun provideLoginHandler(meRepository: MeRepositoryImpl, questRepository: QuestRepositoryImpl, localStore: LocalStore): LoginHandler {
        return LoginHandler(meRepository, questRepository, localStore)
    }

}

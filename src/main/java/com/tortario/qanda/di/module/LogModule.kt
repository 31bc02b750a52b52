/*
 * Registers Singleton bindings for logging. LogRestApi and UniversityRestApi, both generated from
 * the "retrofit" Retrofit, feed LogRepositoryImpl. LoginLogRealmStore stands apart and wraps the
 * injected Realm. Because the bindings are Singleton-scoped, each is built once per component that
 * carries that scope.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.cache.LoginLogRealmStore
import com.tortario.qanda.data.network.LogRestApi
import com.tortario.qanda.data.network.UniversityRestApi
import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl

import dagger.Module
import dagger.Provides

import io.realm.Realm

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class LogModule {

    @Provides
    @Singleton
    fun provideLogRestApi(@Named("retrofit") retrofit: Retrofit): LogRestApi {
        return retrofit.create(LogRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideUniversityRestApi(@Named("retrofit") retrofit: Retrofit): UniversityRestApi {
        return retrofit.create(UniversityRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideLoginLogRealmStore(realm: Realm): LoginLogRealmStore {
        return LoginLogRealmStore(realm)
    }

    @Provides
    @Singleton
    fun provideLogRepositoryImpl(logRestApi: LogRestApi, universityRestApi: UniversityRestApi): LogRepositoryImpl {
        return LogRepositoryImpl(logRestApi, universityRestApi)
    }


}

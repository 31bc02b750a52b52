/*
 * Builds the Singleton graph behind MeRepositoryImpl. Three REST interfaces come from the
 * "retrofit" Retrofit and one comes from a separate "retrofit_megaStudy" instance. Two
 * Realm-backed stores share the injected Realm, and a dependency-free UserEntityMapper is created
 * here. provideMeRepository gathers all of these with LocalStore, ConstantRepositoryImpl and a
 * String named "deviceId", which are bound elsewhere. Because every binding here is
 * Singleton-scoped, Dagger builds each one once within its component.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.cache.MeEnvironmentStore
import com.tortario.qanda.data.cache.MeUserRealmStore
import com.tortario.qanda.data.model.mapper.UserEntityMapper
import com.tortario.qanda.data.network.DeviceRestApi
import com.tortario.qanda.data.network.LoginRestApi
import com.tortario.qanda.data.network.MeRestApi
import com.tortario.qanda.data.network.MegaStudyRestApi
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl

import dagger.Module
import dagger.Provides

import io.realm.Realm

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class MeUserModule {


    @Provides
    @Singleton
    fun provideMeRestApi(@Named("retrofit") retrofit: Retrofit): MeRestApi {
        return retrofit.create(MeRestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideDeviceRestApi(@Named("retrofit") retrofit: Retrofit): DeviceRestApi {
        return retrofit.create(DeviceRestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideLoginRestApi(@Named("retrofit") retrofit: Retrofit): LoginRestApi {
        return retrofit.create(LoginRestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideMeUserRealmStore(realm: Realm): MeUserRealmStore {
        return MeUserRealmStore(realm)
    }


    @Provides
    @Singleton
    fun provideMeEnvironmentStore(realm: Realm): MeEnvironmentStore {
        return MeEnvironmentStore(realm)
    }


    @Provides
    @Singleton
    fun provideUserEntityMapper(): UserEntityMapper {
        return UserEntityMapper()
    }


    @Provides
    @Singleton
    fun provideMegaStudyRestApi(@Named("retrofit_megaStudy") megaRetrofit: Retrofit): MegaStudyRestApi {
        return megaRetrofit.create(MegaStudyRestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideMeRepository(
            meRestApi: MeRestApi,
            meUserRealmStore: MeUserRealmStore,
            loginRestApi: LoginRestApi,
            userEntityMapper: UserEntityMapper,
            localStore: LocalStore,
            deviceRestApi: DeviceRestApi,
            megaStudyRestApi: MegaStudyRestApi,
            @Named("deviceId") deviceId: String,
            constantRepository: ConstantRepositoryImpl,
            meEnvironmentStore: MeEnvironmentStore): MeRepositoryImpl {

        // Arguments follow the constructor's order, not the parameter order above: deviceId comes
        // before megaStudyRestApi. Any reordering of either list must keep the two matched.
        return MeRepositoryImpl(
                meRestApi,
                meUserRealmStore,
                loginRestApi,
                userEntityMapper,
                localStore,
                deviceRestApi,
                deviceId,
                megaStudyRestApi,
                constantRepository,
                meEnvironmentStore)

    }

}

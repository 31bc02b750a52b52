/*
 * Binds the user repository and its preference-backed environment to their interfaces. Creates the
 * user and student REST APIs from the injected Retrofit. Publishes the device id as a named
 * string.
 */
package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.data.account.repository.MeRepositoryImpl
import com.tortario.qanda.data.account.source.local.MeEnvironment
import com.tortario.qanda.data.account.source.local.MeEnvironmentPreferences
import com.tortario.qanda.data.account.source.remote.MeRestApi
import com.tortario.qanda.data.account.source.remote.StudentApi
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The signed-in user: one MeRepository for the process (it holds the user flow), its stores and
 * the APIs it calls.
 */
@Module
@InstallIn(SingletonComponent::class)
object MeModule {
    @Provides
    @Singleton
    fun provideMeRepository(meRepositoryImpl: MeRepositoryImpl): MeRepository = meRepositoryImpl

    /**
     * This provider is unscoped, so each MeEnvironment injection gets whatever Hilt builds for
     * MeEnvironmentPreferences.
     */
    @Provides
    fun provideMeEnvironment(meEnvironmentPreferences: MeEnvironmentPreferences): MeEnvironment =
        meEnvironmentPreferences

    @Provides
    @Named("deviceId")
    fun provideDeviceId(deviceInfoRepository: DeviceInfoRepository): String =
        deviceInfoRepository.getDeviceId()

    @Provides
    @Singleton
    fun provideMeRestApi(retrofit: Retrofit): MeRestApi = retrofit.create(MeRestApi::class.java)

    @Provides
    @Singleton
    fun provideStudentApi(retrofit: Retrofit): StudentApi = retrofit.create(StudentApi::class.java)
}

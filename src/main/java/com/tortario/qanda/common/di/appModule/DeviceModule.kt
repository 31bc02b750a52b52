package com.tortario.qanda.common.di.appModule

import android.content.Context
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.app.repository.DeviceInfoRepositoryImpl
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DeviceModule {
    @Provides
    @Singleton
    fun provideDeviceInfoRepository(
        context: Context,
        appInfo: AppInfo,
        localStore: LocalStore,
        authTokenManager: AuthTokenManager
    ): DeviceInfoRepository = DeviceInfoRepositoryImpl(
        context,
        appInfo.versionCode,
        context.packageName,
        localStore,
        authTokenManager
    )
}

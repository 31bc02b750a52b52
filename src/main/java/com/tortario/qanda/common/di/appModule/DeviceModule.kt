/*
 * Builds the device-info repository by hand from the application context, AppInfo's version code,
 * the package name, local storage and the token manager. It also creates the device and
 * app-version REST APIs from the injected Retrofit, and exposes the injected app-update
 * implementation through its interface.
 */
package com.tortario.qanda.common.di.appModule

import android.content.Context
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.app.repository.AppUpdateVersionRepositoryImpl
import com.tortario.qanda.data.app.repository.DeviceInfoRepositoryImpl
import com.tortario.qanda.data.app.source.remote.AppVersionApi
import com.tortario.qanda.data.app.source.remote.DeviceRestApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.app.repository.AppUpdateVersionRepository
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class DeviceModule {
    /**
     * Constructed here so the repository receives values read off other objects: the version code
     * taken from AppInfo and the package name taken from the context.
     */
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

    @Provides
    @Singleton
    fun provideDeviceRestApi(retrofit: Retrofit): DeviceRestApi =
        retrofit.create(DeviceRestApi::class.java)

    @Provides
    @Singleton
    fun provideAppVersionApi(retrofit: Retrofit): AppVersionApi =
        retrofit.create(AppVersionApi::class.java)

    /**
     * Unlike the other providers in this module, this one has no scope, so Hilt may create a new
     * instance per injection unless the implementation class is scoped.
     */
    @Provides
    fun provideAppUpdateVersionRepository(
        appUpdateVersionRepositoryImpl: AppUpdateVersionRepositoryImpl
    ): AppUpdateVersionRepository = appUpdateVersionRepositoryImpl
}

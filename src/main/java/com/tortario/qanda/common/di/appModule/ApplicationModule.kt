/*
 * Makes the application context injectable as plain Context, supplies AppInfo, and exposes
 * AdjustRepositoryImpl as AdjustRepository.
 */
package com.tortario.qanda.common.di.appModule

import android.content.Context
import com.tortario.qanda.data.app.repository.AdjustRepositoryImpl
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.app.repository.AdjustRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The application-wide basics: the application context, unqualified, and the app's version.
 */
@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {
    /**
     * DeviceModule and RemoteConfigsModule take an unqualified Context, and this binding resolves
     * it for them.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * This provider is unscoped, so each injection constructs a new AppInfo.
     */
    @Provides
    fun provideAppInfo(): AppInfo = AppInfo()

    @Provides
    fun provideAdjustRepository(adjustRepository: AdjustRepositoryImpl): AdjustRepository = adjustRepository
}

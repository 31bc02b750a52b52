/*
 * Creates the notification REST API from the injected Retrofit and exposes each notification
 * implementation through its interface: the inbox repository, the stored settings, the settings
 * repository, the action executor and the app's notification manager. The API, the settings
 * repository and the executor are singletons. The other bindings carry no scope here, so their
 * sharing is decided by the implementation classes.
 */
package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.baseapp.notification.NotificationActionExecutor
import com.tortario.qanda.baseapp.notification.NotificationActionExecutorImpl
import com.tortario.qanda.baseapp.notification.QandaNotificationManager
import com.tortario.qanda.baseapp.notification.QandaNotificationManagerImpl
import com.tortario.qanda.data.notification.model.NotificationPreferences
import com.tortario.qanda.data.notification.repository.NotificationRepositoryImpl
import com.tortario.qanda.data.notification.repository.NotificationSettingsRepositoryImpl
import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.notification.repository.NotificationRepository
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The inbox and notification settings: API, repositories, the stored settings, and the one
 * executor whose action stream every screen shares.
 */
@Module
@InstallIn(SingletonComponent::class)
class NotificationModule {
    /**
     * Retrofit.create builds this proxy once for the whole process.
     */
    @Provides
    @Singleton
    fun provideNotificationRestApi(retrofit: Retrofit): NotificationRestApi =
        retrofit.create(NotificationRestApi::class.java)

    /**
     * Unscoped, unlike the settings repository below, so a new NotificationRepositoryImpl may be
     * built for each injection.
     */
    @Provides
    fun provideNotificationRepository(notificationRepositoryImpl: NotificationRepositoryImpl): NotificationRepository =
        notificationRepositoryImpl

    /**
     * Screens that inject NotificationSettings receive whatever Hilt builds for
     * NotificationPreferences.
     */
    @Provides
    fun provideNotificationSettings(notificationPreferences: NotificationPreferences): NotificationSettings =
        notificationPreferences

    /**
     * One repository, so the settings flows it publishes are the same for every screen.
     */
    @Provides
    @Singleton
    fun provideNotificationSettingsRepository(
        notificationSettingsRepositoryImpl: NotificationSettingsRepositoryImpl
    ): NotificationSettingsRepository = notificationSettingsRepositoryImpl

    @Provides
    @Singleton
    fun provideNotificationActionExecutor(
        notificationActionExecutorImpl: NotificationActionExecutorImpl
    ): NotificationActionExecutor = notificationActionExecutorImpl

    /**
     * Unscoped, so a new manager may be built per injection unless QandaNotificationManagerImpl is
     * scoped itself.
     */
    @Provides
    fun provideQandaNotificationManager(
        qandaNotificationManagerImpl: QandaNotificationManagerImpl
    ): QandaNotificationManager = qandaNotificationManagerImpl
}

/*
 * Provides notification settings storage, the notification API, a repository and a paginator as
 * app-wide singletons. Both the repository and the paginator are handed the same
 * NotificationRestApi proxy, which is built on the intercepted "retrofit" client.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.AppController
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.cache.NotificationSettingRealmStore
import com.tortario.qanda.data.network.NotificationRestApi
import com.tortario.qanda.data.paginator.NotificationPaginator
import com.tortario.qanda.data.repositoryImpl.NotificationRepositoryImpl
import dagger.Module
import dagger.Provides
import io.realm.Realm
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class NotificationModule {
    @Provides
    @Singleton
    fun provideNotificationSettingRealmStore(realm: Realm): NotificationSettingRealmStore {
        return NotificationSettingRealmStore(realm)
    }

    @Provides
    @Singleton
    fun provideNotificationRestApi(@Named("retrofit") retrofit: Retrofit): NotificationRestApi {
        return retrofit.create(NotificationRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideNotificationRepositoryImpl(context: AppController, localStore: LocalStore, notificationSettingRealmStore: NotificationSettingRealmStore, notificationRestApi: NotificationRestApi): NotificationRepositoryImpl {
        return NotificationRepositoryImpl(context, localStore, notificationSettingRealmStore, notificationRestApi)
    }

    @Provides
    @Singleton
    fun provideNotificationPaginator(notificationRestApi: NotificationRestApi): NotificationPaginator {
        return NotificationPaginator(notificationRestApi)
    }
}

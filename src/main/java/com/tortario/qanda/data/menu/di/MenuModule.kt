package com.tortario.qanda.data.menu.di

import com.tortario.qanda.data.menu.source.remote.MenuApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The menu API from the app's Retrofit (the module's generated factory names provideMenuApi).
 */
@Module
@InstallIn(SingletonComponent::class)
class MenuModule {
    @Provides
    @Singleton
    internal fun provideMenuApi(retrofit: Retrofit): MenuApi = retrofit.create(MenuApi::class.java)
}

/*
 * Provides one app-wide AutoCropApi, built by Retrofit.create from the Retrofit instance the graph
 * supplies, so its requests use that instance's base URL.
 */
package com.tortario.qanda.data.autocrop.di

import com.tortario.qanda.data.autocrop.source.remote.AutoCropApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class AutoCropModule {

    @Provides
    @Singleton
    fun provideAutoCropApi(retrofit: Retrofit): AutoCropApi = retrofit.create(AutoCropApi::class.java)
}

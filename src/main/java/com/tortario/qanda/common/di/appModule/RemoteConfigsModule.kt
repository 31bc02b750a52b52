package com.tortario.qanda.common.di.appModule

import android.content.Context
import com.tortario.qanda.data.remoteconfig.repository.RemoteConfigsRepositoryImpl
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RemoteConfigsModule {
    @Provides
    @Singleton
    fun provideRemoteConfigsRepository(context: Context): RemoteConfigsRepository =
        RemoteConfigsRepositoryImpl(context)
}

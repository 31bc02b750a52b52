/*
 * Builds the remote-config repository directly from the context and creates the remote-config REST
 * API from the injected Retrofit. It also exposes the remocon and experiments implementations
 * through their interfaces. The remocon binding is the only unscoped one.
 */
package com.tortario.qanda.common.di.appModule

import android.content.Context
import com.tortario.qanda.data.remoteconfig.repository.ExperimentsRepositoryImpl
import com.tortario.qanda.data.remoteconfig.repository.RemoconRepositoryImpl
import com.tortario.qanda.data.remoteconfig.repository.RemoteConfigsRepositoryImpl
import com.tortario.qanda.data.remoteconfig.source.remote.RemoteConfigsApi
import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoconRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class RemoteConfigsModule {
    /**
     * Constructed by hand with the unqualified Context from ApplicationModule, so it holds the
     * application context rather than an activity.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigsRepository(context: Context): RemoteConfigsRepository =
        RemoteConfigsRepositoryImpl(context)

    @Provides
    @Singleton
    fun provideRemoteConfigsApi(retrofit: Retrofit): RemoteConfigsApi =
        retrofit.create(RemoteConfigsApi::class.java)

    /**
     * With no scope here, whether callers share one RemoconRepositoryImpl depends on that class's
     * own annotation.
     */
    @Provides
    fun provideRemoconRepository(remoconRepositoryImpl: RemoconRepositoryImpl): RemoconRepository =
        remoconRepositoryImpl

    /**
     * One repository, so the experiments cached in memory are shared by every caller.
     */
    @Provides
    @Singleton
    fun provideExperimentsRepository(
        experimentsRepositoryImpl: ExperimentsRepositoryImpl
    ): ExperimentsRepository = experimentsRepositoryImpl
}

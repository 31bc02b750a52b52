/*
 * Creates the config REST API from the injected Retrofit and exposes ConfigRepositoryImpl as the
 * single ConfigRepository.
 */
package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.data.config.repository.ConfigRepositoryImpl
import com.tortario.qanda.data.config.source.remote.ConfigRestApi
import com.tortario.qanda.domain.config.repository.ConfigRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ConfigModule {
    @Provides
    @Singleton
    fun provideConfigRestApi(retrofit: Retrofit): ConfigRestApi = retrofit.create(ConfigRestApi::class.java)

    /**
     * One repository, so the fetched config map is shared by every caller.
     */
    @Provides
    @Singleton
    fun provideConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository =
        configRepositoryImpl
}

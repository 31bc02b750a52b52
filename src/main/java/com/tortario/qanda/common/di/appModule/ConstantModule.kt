/*
 * Creates the emoji REST API from the injected Retrofit and exposes ConstantRepositoryImpl as the
 * process-wide ConstantRepository.
 */
package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.data.constant.repository.ConstantRepositoryImpl
import com.tortario.qanda.data.constant.source.remote.EmojiRestApi
import com.tortario.qanda.domain.constant.repository.ConstantRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ConstantModule {
    @Provides
    @Singleton
    fun provideEmojiRestApi(retrofit: Retrofit): EmojiRestApi = retrofit.create(EmojiRestApi::class.java)

    /**
     * One repository, so its loaded JSON strings are cached for the whole process.
     */
    @Provides
    @Singleton
    fun provideConstantRepository(constantRepositoryImpl: ConstantRepositoryImpl): ConstantRepository =
        constantRepositoryImpl
}

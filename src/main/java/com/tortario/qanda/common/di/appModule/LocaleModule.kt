/*
 * Exposes LocaleRepositoryImpl as LocaleRepository for app-wide injection, with no scope set here.
 */
package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.data.locale.repository.LocaleRepositoryImpl
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object LocaleModule {
    /**
     * Hilt must be able to construct LocaleRepositoryImpl itself.
     */
    @Provides
    fun provideLocaleRepository(localeRepositoryImpl: LocaleRepositoryImpl): LocaleRepository =
        localeRepositoryImpl
}
